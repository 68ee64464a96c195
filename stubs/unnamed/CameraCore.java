// Stand-in for CameraX's camera2 camera implementation: its use-case attachment table.
package unnamed;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CameraCore {
    public final UseCaseStates useCaseStates = new UseCaseStates();

    public void log(String message, Throwable error) {
        Log.d("Camera2CameraImpl", message, error);
    }

    public void applyUseCaseChanges() {
    }

    public static final class UseCaseStates {
        public final Map statesById = new LinkedHashMap();
    }
}
