package h.h;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers for startsWith, endsWith and replace. In the forms that take a mask, bit 4 (or 8
 * for replace) set in i means ignoreCase was left out and is false.
 */
public final class l {
    public static boolean a(String startsWith, String prefix, boolean ignoreCase) {
        return startsWith.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean b(String $this$endsWith, String suffix, boolean ignoreCase, int i, Object obj) {
        if ((i & 4) != 0) {
            ignoreCase = false;
        }
        return $this$endsWith.regionMatches(ignoreCase, $this$endsWith.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public static String e(String str, String oldValue, String newValue, boolean ignoreCase, int i, Object obj) {
        if ((i & 8) != 0) {
            ignoreCase = false;
        }
        int flags = ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
        return Pattern.compile(Pattern.quote(oldValue), flags).matcher(str).replaceAll(Matcher.quoteReplacement(newValue));
    }

    public static boolean g(String $this$startsWith, String prefix, boolean ignoreCase, int i, Object obj) {
        if ((i & 4) != 0) {
            ignoreCase = false;
        }
        return a($this$startsWith, prefix, ignoreCase);
    }
}
