package unnamed;

/** The default dark-mode detector, as DarkModeDetector. */
public class DefaultCallback extends DarkModeDetector {}
