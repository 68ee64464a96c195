/*
 * Flash control whose getConfig yields null, with OFF as its default flash mode.
 */
package unnamed;

public final class DisabledFlashControl extends FlashControlBase {

    @Override
    public final ControlConfig getConfig() {return null;}

    @Override
    public final String toString() {
        throw null;
    }

    public static final FlashSetting DEFAULT_FLASH_MODE = FlashSetting.OFF;
}
