package h.h;

/**
 * CharSequence helpers for contains and trim. Whitespace is what a.a accepts.
 */
public final class m {
    public static boolean i(CharSequence contains, CharSequence other, boolean ignoreCase, int i, Object obj) {
        if ((i & 4) != 0) {
            ignoreCase = false;
        }
        String text = contains.toString();
        String part = other.toString();
        for (int start = 0; start + part.length() <= text.length(); start++) {
            if (text.regionMatches(ignoreCase, start, part, 0, part.length())) {
                return true;
            }
        }
        return false;
    }

    public static CharSequence p(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && a.a(text.charAt(start))) {
            start++;
        }
        while (end > start && a.a(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }
}
