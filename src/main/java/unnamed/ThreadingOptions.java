package unnamed;

import java.util.concurrent.Executor;

/**
 * Configuration option for the background executor.
 */
public interface ThreadingOptions extends OptionSource {

    /**
     * The token is null, so this option is identified only by its id and Executor.class.
     */
    CameraOption BACKGROUND_EXECUTOR = new CameraOption(
            "camerax.core.thread.backgroundExecutor", Executor.class, null);

}
