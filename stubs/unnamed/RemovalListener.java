// Stand-in for arch-core's SafeIterableMap.SupportRemove (told of removed entries).
package unnamed;

public interface RemovalListener {
    void onEntryRemoved(LinkedEntry entry);
}
