package unnamed;

/** The main screen's link that the scan screen reads through ScanActivity.scanBridge. */
public interface ScanCompanion extends LoginCodeValidator {
}
