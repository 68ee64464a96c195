// Stand-in for arch-core's SafeIterableMap entry links.
package unnamed;

public class Node {
    public LinkedEntry next;
    public LinkedEntry previous;
}
