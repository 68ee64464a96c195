package unnamed;

/** The main screen's link that the scan screen reads through ScanActivity.activityInstance. */
public interface ScanCompanion extends LoginCodeValidator {
}
