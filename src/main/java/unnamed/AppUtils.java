package unnamed;

/** The same helper as Intrinsics. */
public class AppUtils extends Intrinsics {}
