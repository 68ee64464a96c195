// Stand-in for CameraX's holder of an observed value.
package unnamed;

public final class ValueHolder {
    public Object value;
}
