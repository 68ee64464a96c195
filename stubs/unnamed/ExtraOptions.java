// Stand-in for CameraX's image input config.
package unnamed;

public interface ExtraOptions extends Options {
    int getIntOption();
}
