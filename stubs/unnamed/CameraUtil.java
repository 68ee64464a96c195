// Stand-in for CameraX closeable helper.
package unnamed;

public class CameraUtil {
    public static void closeQuietly(CameraUtil closeable) {
        closeable.close();
    }

    public void close() {
    }
}
