package in.copybook.user_interface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.collection.LruCache;

/**
 * This Lable is used to show the label in custom font.
 * Label accepts some special character  for different symbols,
 * font is
 * fontawesome_webfont.ttf
 */
public final class TextAwesome extends TextView {

    private static final String fontCacheKey = "FONTAWESOME";
    /**
     * This cache is a separate static field from the one in BuglooText, so the shared key string
     * does not mix the two fonts.
     */
    private static final LruCache<String, Typeface> fontCache = new LruCache<>(12);

    public TextAwesome(Context context) {
        super(context);
        applyFont();
    }

    public TextAwesome(Context context, AttributeSet AttributeSet) {
        super(context, AttributeSet);
        applyFont();
    }

    public TextAwesome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    /**
     * Method : Used to apply the font
     */
    public final void applyFont() {
        try {

            Typeface typeface = fontCache.get(fontCacheKey);
            if (typeface == null) {
                // The font is read from assets only on a null result, and is then handed to
                // fontCache.
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/fontawesome_webfont.ttf");
                fontCache.put(fontCacheKey, typeface);
            }
            setTypeface(typeface);

        } catch (Exception e) {
            // Any failure leaves the view with its default typeface, so symbol characters will not
            // render as icons.
            e.printStackTrace();

        }
    }

}
