// Stand-in for appcompat's ListMenuPresenter.
package unnamed;

import android.view.LayoutInflater;

public class ListMenuPresenter {
    public LayoutInflater inflater;
    public MenuBuilder menu;
}
