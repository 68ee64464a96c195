// Stand-in for a keyed type marker.
package unnamed;

public class TypeKey {
    public final byte kind;

    public TypeKey(byte kind) {
        this.kind = kind;
    }
}
