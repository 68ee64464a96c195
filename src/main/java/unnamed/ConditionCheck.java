/*
 * A true answer means a pull scrolls the content instead of starting a refresh.
 */
package unnamed;

/** The refresh layout's question whether its content can still scroll up. */
public interface ConditionCheck {
    boolean canChildScrollUp();
}
