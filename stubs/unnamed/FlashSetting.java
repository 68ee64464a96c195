// Stand-in for CameraX flash mode.
package unnamed;

public enum FlashSetting {
    OFF
}
