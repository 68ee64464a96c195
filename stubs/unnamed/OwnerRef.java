// Stand-in for a reference to an owner returned by a wrapper.
package unnamed;

public class OwnerRef {
}
