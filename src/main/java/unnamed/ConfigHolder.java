/*
 * Serves a CaptureConfigBundle as the option configuration and reads the integer option by
 * unboxing the Integer that retrieveOption returns for Fields.INT_OPTION.
 */
package unnamed;

public final class ConfigHolder implements Keys, Options, ExtraOptions {

    public final CaptureConfigBundle config;

    public ConfigHolder(CaptureConfigBundle config) {
        this.config = config;
    }

    @Override
    public final OptionConfig getConfig() {
        return config;
    }

    @Override
    public final int getIntOption() {
        return ((Integer) retrieveOption(Fields.INT_OPTION)).intValue();
    }
}
