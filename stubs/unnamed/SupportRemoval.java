// Stand-in for arch-core's SafeIterableMap.SupportRemove iterator base.
package unnamed;

public abstract class SupportRemoval {
    public abstract void updateAfterRemoval(Node node);

    public abstract boolean hasNext();

    public abstract Object next();
}
