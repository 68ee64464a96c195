// Stand-in for a value handed to a forwarding callback.
package unnamed;

public class ResultValue {
    public Object value;
}
