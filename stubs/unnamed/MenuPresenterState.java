// Stand-in for appcompat's menu presenter callback holder.
package unnamed;

public class MenuPresenterState {
    public MenuBuilder menu;
    public MenuPresenter callback;
}
