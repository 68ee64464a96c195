// Stand-in for a value supplier.
package unnamed;

public interface Producer {
    Object get();
}
