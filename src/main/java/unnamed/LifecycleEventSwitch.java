/*
 * Builds a lookup from LifecycleEvent ordinal to switch case number: ON_START gives 1, ON_STOP 2
 * and ON_DESTROY 3, and every other ordinal gives 0.
 */
package unnamed;

/**
 * Maps {@link LifecycleEvent} ordinals to the case indices of a switch.
 */
public abstract class LifecycleEventSwitch {
    public static final int[] CASE_INDEX_BY_ORDINAL;

    static {
        int[] map = new int[LifecycleEvent.values().length];
        try {
            // If a constant is missing at run time, the NoSuchFieldError is swallowed and that
            // entry stays 0.
            map[LifecycleEvent.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[LifecycleEvent.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        CASE_INDEX_BY_ORDINAL = map;
    }
}
