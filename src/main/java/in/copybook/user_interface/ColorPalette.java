package in.copybook.user_interface;

import java.util.Arrays;
import java.util.List;

public class ColorPalette {


    public static ColorPalette defaultPalette;

    static {
        // Arrays.asList gives a fixed-size list backed by the array, so palettes cannot grow.
        // The default palette holds 22 colors; pickColor indexes modulo this count.
        defaultPalette = create(Arrays.asList(
                -571906267,
                -580406702,
                -572248253,
                -582769201,
                -572406458,
                -578780929,
                -570460811,
                -572238236,
                -576968784,
                -576061185,
                -581028431,
                -587164024,
                -587175588,
                -587153499,
                -587155244,
                -573711303,
                -570451968,
                -582077394,
                -585408992,
                -587114597,
                -580779798,
                -584567405));
    }

    private final List<Integer> colors;

    private ColorPalette(List<Integer> colors) {
        this.colors = colors;
    }

    public static ColorPalette create(List<Integer> colors) {
        return new ColorPalette(colors);
    }

    /**
     * Picks a color by the object's hash code, so the same object always gets the same color.
     */
    public int pickColor(Object object) {
        // Example: a hashCode of -25 gives |-25 % 22| = 3, so index 3 of the default palette. An
        // empty list throws ArithmeticException, and a null object throws NullPointerException.
        return colors.get(Math.abs(object.hashCode() % colors.size()));
    }
}
