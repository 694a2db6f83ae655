package h;

/**
 * The message that the tables log when an insert fails.
 */
public final class c_2 {
    public static final String a = "Insert failed";
}
