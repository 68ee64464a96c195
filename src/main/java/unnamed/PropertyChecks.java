package unnamed;

/** The same helper as Intrinsics. */
public class PropertyChecks extends Intrinsics {}
