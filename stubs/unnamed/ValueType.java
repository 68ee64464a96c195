// Stand-in for CameraX's aspect-ratio strategy (a subtype of AspectMode).
package unnamed;

public class ValueType extends AspectMode {}
