// Stand-in for CameraX's receiver of state items.
package unnamed;

public interface ItemReceiver {
    void receive(ReceiverPayload payload);

    void receive(ReceiverEvent event);
}
