package h.h;

/**
 * Each method passes its arguments unchanged to the method of the same name on l or m. Any change
 * in behaviour belongs there, not here.
 */
public final class c_2 extends o {
    public static boolean a(String startsWith, String prefix, boolean ignoreCase) {
        return l.a(startsWith, prefix, ignoreCase);
    }

    public static boolean b(String $this$endsWith, String suffix, boolean ignoreCase, int i, Object obj) {
        return l.b($this$endsWith, suffix, ignoreCase, i, obj);
    }

    public static String e(String str, String oldValue, String newValue, boolean ignoreCase, int i, Object obj) {
        return l.e(str, oldValue, newValue, ignoreCase, i, obj);
    }

    public static boolean g(String $this$startsWith, String prefix, boolean ignoreCase, int i, Object obj) {
        return l.g($this$startsWith, prefix, ignoreCase, i, obj);
    }

    public static boolean i(CharSequence contains, CharSequence other, boolean ignoreCase, int i, Object obj) {
        return m.i(contains, other, ignoreCase, i, obj);
    }

    public static CharSequence p(CharSequence text) {
        return m.p(text);
    }
}
