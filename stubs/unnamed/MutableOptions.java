// Stand-in for CameraX MutableOptionsBundle, as the use case config builders hold it.
package unnamed;

public class MutableOptions extends MutableConfig {
    public static MutableOptions create() {
        return new MutableOptions();
    }
}
