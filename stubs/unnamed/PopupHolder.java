// Stand-in for appcompat's action mode callback wrapper.
package unnamed;

public class PopupHolder {
    public PopupController controller;
}
