package h.f.a;

public final class b {
    /**
     * Throws NullPointerException naming the parameter when value is null.
     */
    public static void d(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
