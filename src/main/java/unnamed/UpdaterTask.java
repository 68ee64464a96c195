/*
 * Runnable with two jobs chosen by kind: kind 0 calls startCheck(false), and every other kind
 * clears old update downloads from the cache folder.
 */
package unnamed;

import java.io.File;

/**
 * Started once from MainActivity.onCreate. Kind 1 runs on the checker's executor and removes
 * downloads of builds not newer than this one (7) from the cache; kind 0 runs on the main thread
 * and starts the first check.
 */
public final class UpdaterTask implements Runnable {
    public final UpdateChecker checker;
    public final byte kind;

    public UpdaterTask(UpdateChecker checker, byte kind) {
        this.checker = checker;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            checker.startCheck(false);
            return;
        }
        File[] files = new File(checker.activity.getCacheDir(), "updates").listFiles();
        // listFiles gives null when the folder is missing or unreadable, so there is nothing to
        // clean.
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            if (!name.startsWith("Mentor-") || !name.endsWith(".apk")) continue;
            try {
                // The build number sits between the 7-character prefix and the 4-character suffix:
                // Mentor-6.apk parses 6 and is deleted, Mentor-12.apk is kept, and Mentor-beta.apk
                // throws and is skipped.
                if (Integer.parseInt(name.substring(7, name.length() - 4)) <= 7) file.delete();
            } catch (NumberFormatException ignored) {
            }
        }
    }
}
