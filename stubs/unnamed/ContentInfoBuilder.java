// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat with an owner accessor.
package unnamed;

public interface ContentInfoBuilder extends BuilderApi {
    OwnerRef getOwner();
}
