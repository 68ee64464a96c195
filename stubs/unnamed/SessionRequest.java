// Stand-in for CameraX's UseCaseGroup: use cases with effects and frame rate bound together.
package unnamed;

import android.util.Range;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SessionRequest extends SessionSetup {
    public static final ScheduledExecutorService SETUP_EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CameraX-setup");
        thread.setDaemon(true);
        return thread;
    });
    public final List useCases;
    public final List effects;
    public final Object executor = SETUP_EXECUTOR;
    public final Range frameRateRange = new Range(0, 0);

    public SessionRequest(List useCases, List effects) {
        this.useCases = useCases;
        this.effects = effects;
    }
}
