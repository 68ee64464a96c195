// Stand-in for CameraX's dynamic range value.
package unnamed;

public final class Values {
    public static final Values STANDARD = new Values();
}
