package h.h;

/**
 * Base of c_2; the string helpers themselves are in l and m.
 */
public class o {
}
