// Stand-in for an event given to an item receiver.
package unnamed;

public class ReceiverEvent {
}
