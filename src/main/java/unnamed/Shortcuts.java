/*
 * Defines the fixed list of launcher shortcuts; List.of makes it immutable and keeps the given
 * order.
 */
package unnamed;

import java.util.List;

import world.aidd.mentor.R;

/**
 * The app's launcher shortcuts, in rank order.
 */
public final class Shortcuts {
    /**
     * Order here is rank order, so home ranks before lessons; List.of would throw on a null
     * element.
     */
    public static final List<ShortcutSpec> entries = List.of(
            new ShortcutSpec("home", R.string.shortcut_home_short, R.string.shortcut_home_long, R.drawable.ic_shortcut_home, "/home"),
            new ShortcutSpec("lessons", R.string.shortcut_lessons_short, R.string.shortcut_lessons_long, R.drawable.ic_shortcut_lessons, "/lessons"));

    private Shortcuts() {
    }
}
