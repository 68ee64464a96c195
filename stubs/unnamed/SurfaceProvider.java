// Stand-in for a CameraX interface; what MultiTypeWrapper implements of it is the image plane view.
package unnamed;

public interface SurfaceProvider extends PlaneProxy {
}
