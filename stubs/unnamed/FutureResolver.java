// Stand-in for concurrent-futures' CallbackToFutureAdapter.Resolver.
package unnamed;

public interface FutureResolver {
    Object attachCompleter(ResultCallback2 completer);
}
