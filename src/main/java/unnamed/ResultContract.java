/*
 * Marks with one byte which kind of launch a ResultLauncher makes, and wraps activity results.
 */
package unnamed;

import android.content.Intent;

/**
 * How a launch is made and what its result is. Kind 1 asks for one permission (input: the
 * permission name, result: Boolean granted); kind 2 starts an activity for a result (input: the
 * Intent, result: ActivityResult).
 */
public final class ResultContract {
    public final byte kind;

    public ResultContract(byte kind) {
        this.kind = kind;
    }

    public boolean isPermission() {
        return kind == 1;
    }

    /**
     * Wraps the code and data whatever the kind. Permission answers never reach this method,
     * because ResultLauncher reports them separately.
     */
    public Object parseResult(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }
}
