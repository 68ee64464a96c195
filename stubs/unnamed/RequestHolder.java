// Stand-in for a library holder of several roles: a request target, a port value, a quirk list.
package unnamed;

public final class RequestHolder {
    public final byte kind;
    public final boolean flag;
    public Object value;
    public Object tag;
    public ResultDispatcher dispatcher;
    public Target target;

    public RequestHolder(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public Object getTag() {
        return tag;
    }

    public ResultDispatcher getDispatcher() {
        return dispatcher;
    }

    public Target getTarget() {
        return target;
    }

    public Object getQuirk(Class quirkClass) {
        return quirkClass.isInstance(value) ? value : null;
    }

    public interface Target {
        void submit(PendingRequest request);
    }
}
