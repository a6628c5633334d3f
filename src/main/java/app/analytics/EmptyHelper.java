package app.analytics;

/**
 * Abstract holder of one static method; it keeps no state.
 */
public abstract class EmptyHelper {
    // Intentionally does nothing.
    public static void noOp() {
    }
}
