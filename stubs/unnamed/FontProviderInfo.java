// Stand-in for emoji2's resolved font provider config.
package unnamed;

public class FontProviderInfo {
    public final Object loader;

    public FontProviderInfo(Object loader) {
        this.loader = loader;
    }
}
