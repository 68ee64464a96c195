// Stand-in for an R8-merged CameraX interface; what MultiTypeWrapper implements of it is the image plane view.
package unnamed;

public interface SurfaceProvider extends PlaneProxy {
}
