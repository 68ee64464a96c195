// Stand-in for CameraX's use-case config builders (kind 3 analysis, 4 analysis defaults, 5 preview).
package unnamed;

public final class SchemaBuilder {
    public final byte kind;
    public final MutableOptions options = new MutableOptions();

    public SchemaBuilder(byte kind) {
        this.kind = kind;
    }
}
