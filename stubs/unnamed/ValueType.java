// Stand-in for CameraX's aspect-ratio strategy under its other name.
package unnamed;

public class ValueType extends AspectMode {}
