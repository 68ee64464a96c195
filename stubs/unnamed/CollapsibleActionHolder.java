// Stand-in for appcompat's CollapsibleActionView.
package unnamed;

public interface CollapsibleActionHolder {
}
