// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat (second name), merged with an owner accessor.
package unnamed;

public interface ContentInfoBuilder extends BuilderApi {
    OwnerRef getOwner();
}
