// Stand-in for a payload given to an item receiver.
package unnamed;

public class ReceiverPayload {
}
