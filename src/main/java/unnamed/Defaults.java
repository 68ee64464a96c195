/*
 * Builds one shared PreferenceSet in a static initializer. Six keyed entries go into the options
 * of a SchemaBuilder, and those options are wrapped through ImmutableOptions.copyOf.
 */
package unnamed;

// Default option set, built once when the class is loaded.
public final class Defaults {
	public static final PreferenceSet DEFAULT;
    static {
        CaptureMode captureMode = CaptureMode.STILL_CAPTURE;
        Transform transform = new Transform(ValueType.DEFAULT, Mode.DEFAULT);
        MutableOptions options = new SchemaBuilder((byte) 4).options;
        options.insert(
			Keys.PRIORITY, 4
		);
        options.insert(
			Keys.CAPTURE_TYPE, captureMode
		);
        options.insert(
			Options.ASPECT_RATIO, 0
		);
        options.insert(
			Options.RESOLUTION_SELECTOR, transform
		);
        options.insert(
			PreferenceSet.OUTPUT_FORMAT, 0
		);
        options.insert(
			Fields.RANGE, Values.STANDARD
		);
        // DEFAULT is assigned only here, once the class loads.
        DEFAULT = new PreferenceSet(ImmutableOptions.copyOf(options));
    }
}
