// Stand-in for a consumer of scan results (androidx.core.util.Consumer).
package unnamed;

import java.util.function.Consumer;

public interface ResultConsumer extends Consumer<Object> {
}
