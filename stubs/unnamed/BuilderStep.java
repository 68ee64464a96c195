// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat together with emoji2's MetadataRepoLoader (initEmojiAsync).
package unnamed;

public interface BuilderStep extends BuilderApi {
    void load(EmojiLoadCallback callback);
}
