// Stand-in for a holder of the bridge listener.
package unnamed;

public class ListenerHolder {
    public Object value;
}
