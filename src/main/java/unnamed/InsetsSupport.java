package unnamed;

/** The same as InsetsCompat. */
public class InsetsSupport extends InsetsCompat {}
