package unnamed;

/**
 * What UpdateChecker asks the activity side of the self-update; get() answers whether the app is
 * in the foreground (a Boolean).
 */
public interface ReportBridge {
    Object get();
}
