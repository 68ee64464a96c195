// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat (third name), merged with emoji2's MetadataRepoLoader.
package unnamed;

public interface BuilderStep extends BuilderApi {
    void load(EmojiLoadCallback callback);
}
