// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat as its builder holds it.
package unnamed;

public interface ContentBuilder extends BuilderApi {
}
