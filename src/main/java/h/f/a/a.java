package h.f.a;

/**
 * Marker type of AppController.Companion's public constructor; never instantiated.
 */
public final class a {
    private a() {
    }
}
