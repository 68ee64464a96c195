/*
 * Adds nothing: construction and both setters come from InsetsController30, so API 35 behaves the
 * same as API 30.
 */
package unnamed;

import android.view.Window;

/** Bar icon appearance on API 35 and up; the platform controller works the same way there. */
public class InsetsController35 extends InsetsController30 {
    public InsetsController35(Window window) {
        super(window);
    }
}
