// Stand-in for a pair of cached values.
package unnamed;

public class CachedPair {
    public Object first;
    public Object second;
}
