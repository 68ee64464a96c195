/*
 * Declares the one check that ResultBinder's pre-draw listener makes before every frame.
 */
package unnamed;

/** Keeps the splash screen on screen while shouldKeep answers true. */
public interface ScreenCondition {
    boolean shouldKeep();
}
