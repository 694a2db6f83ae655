package h.h;

class a {
    /**
     * True for Unicode whitespace and for space separators, so a non-breaking space also counts.
     */
    public static final boolean a(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }
}
