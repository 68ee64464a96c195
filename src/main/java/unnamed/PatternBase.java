package unnamed;

/** Base of the one-dimensional barcode pattern readers. */
public abstract class PatternBase {
}
