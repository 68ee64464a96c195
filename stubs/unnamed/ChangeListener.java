// Stand-in for CameraX's Observable.Observer (new data), together with small view callbacks.
package unnamed;

public interface ChangeListener {
    void onNewData(Object value);

    void onScrolled(int i);

    void setPointerType(int type);
}
