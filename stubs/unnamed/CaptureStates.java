// Stand-in for CameraX capture session states, kept as ordinals.
package unnamed;

public final class CaptureStates {
    public static final String[] NAMES = {"UNINITIALIZED", "INITIALIZED", "GET_SURFACE", "OPENING", "OPENED", "CLOSED", "RELEASING", "RELEASED"};

    public static int ordinalOf(int state) {
        return state;
    }

    public static String nameOf(int state) {
        return NAMES[state];
    }
}
