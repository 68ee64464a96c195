/*
 * Declares the single release call that ends a registration.
 */
package unnamed;

/** A registration that is given up with release. */
public interface Releasable {
    void release();
}
