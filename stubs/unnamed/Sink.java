// Stand-in for a camera library's result receiver (success list or error).
package unnamed;

import java.util.List;

public interface Sink {
    void onSuccess(List result);

    void onError(Throwable error);
}
