// Stand-in for the barcode library's shared "no pattern found" exception.
package unnamed;

public final class NotFoundException extends Exception {
    private static final NotFoundException INSTANCE = new NotFoundException();

    private NotFoundException() {
        super(null, null, false, false);
    }

    public static NotFoundException getInstance() {
        return INSTANCE;
    }
}
