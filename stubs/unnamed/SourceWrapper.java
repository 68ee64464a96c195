// Stand-in for a wrapper of a value source.
package unnamed;

public class SourceWrapper {
    public final Source source;

    public SourceWrapper(Source source) {
        this.source = source;
    }
}
