// Stand-in for concurrent-futures' CallbackToFutureAdapter.Resolver.
package unnamed;

public interface FutureResolver {
    Object setResult(ResultCallback2 callback);
}
