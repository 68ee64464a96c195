// Stand-in for a camera state update.
package unnamed;

public class StateUpdate {
}
