// Stand-in for CameraX device quirk registry; this device has no quirks.
package unnamed;

public final class QuirkRegistry {
    public static final QuirkRegistry quirks = new QuirkRegistry();

    public Object getQuirk(Class quirkClass) {
        return null;
    }
}
