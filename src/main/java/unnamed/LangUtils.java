package unnamed;

/** The same helper as Intrinsics. */
public class LangUtils extends Intrinsics {}
