// Stand-in for emoji2's EmojiCompat singleton holder.
package unnamed;

public class TextProcessor {
    public static volatile TextProcessor instance;
}
