/*
 * Runs a one-shot import: open stores the caller's listener in a static field and starts this
 * activity, and onCreate launches the system document picker for plain text. onActivityResult
 * reads the chosen document whole, inserts it as a clip, reports success or cancel, then finishes.
 * The listener has to be set through open first, since both result paths call it.
 */
package app.files.open.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.clipboard.db.ClipDataTable;
import app.clipboard.model.ClipData2;
import in.copybook.appUtills.AppLogger;
import kotlin.text.StringsKt;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Lets the user pick a text document and saves its text as a new clip.
 */
public final class FileOpenActivity extends AppCompatActivity {

    public interface ResultListener {
        void onSuccess();

        void onCancle();
    }

    private static final int PICK_DOCUMENT = 1;
    /**
     * Static so it outlives the caller and reaches the new activity instance; each open call
     * replaces the previous listener.
     */
    private static ResultListener resultListener;

    public static void open(Context context, ResultListener listener) {
        resultListener = listener;
        context.startActivity(new Intent(context, FileOpenActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the picker request is already out and its result
        // still comes back here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType("text/plain");
            startActivityForResult(pick, PICK_DOCUMENT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = null;
        if (requestCode == PICK_DOCUMENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            text = readText(data.getData());
        }
        ClipData2 clip = new ClipData2();
        clip.setCopyData(text);
        // Cancelling, or a document with no text, saves nothing.
        if (text != null && StringsKt.trim(text).length() > 0 && ClipDataTable.INSTANCE.insertClip(this, clip)) {
            resultListener.onSuccess();
        } else {
            resultListener.onCancle();
        }
        finish();
    }

    private String readText(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // document as one token; an empty document has no token and yields null.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : null;
        } catch (Exception e) {
            AppLogger.instance.logException(e);
            return null;
        }
    }
}
