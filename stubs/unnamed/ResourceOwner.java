// Stand-in for the owner of a guarded resource.
package unnamed;

public interface ResourceOwner {
}
