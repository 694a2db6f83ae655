/*
 * Text view that draws its text in the Boogaloo font from the app assets. Every constructor calls
 * applyFont after the TextView setup, and applyFont goes through a static cache shared by all
 * instances, so the font file is read once and reused.
 */
package in.copybook.user_interface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.collection.LruCache;

/**
 * This Lable is used to show the label in custom font.
 * Font used is
 * Boogaloo-Regular.otf
 */
public final class BuglooText extends TextView {

    private static final String fontCacheKey = "FONTAWESOME";
    private static final LruCache<String, Typeface> fontCache = new LruCache<>(12);

    public BuglooText(Context context) {
        super(context);
        applyFont();
    }

    public BuglooText(Context context, AttributeSet AttributeSet) {
        super(context, AttributeSet);
        applyFont();
    }

    public BuglooText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    /**
     * Method : Used to apply the font
     */
    public final void applyFont() {
        try {

            Typeface typeface = fontCache.get(fontCacheKey);
            // Only the first call, or one after the entry was evicted, reads the asset; if that
            // read fails, the catch leaves the view in its default typeface.
            if (typeface == null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Boogaloo-Regular.otf");
                fontCache.put(fontCacheKey, typeface);
            }
            setTypeface(typeface);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
