// Stand-in for CameraX dynamic ranges of a camera without dynamic range profiles.
package unnamed;

public final class DynamicRangesNone {
    public static final MultiTypeWrapper UNSUPPORTED = new MultiTypeWrapper((Object) null, (byte) 21);
}
