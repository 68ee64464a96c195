// Stand-in for appcompat's ListMenuItemView.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MenuItemView extends LinearLayout {
    public MenuItemImpl itemData;

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the item; appcompat's view also shows its title, icon and check state.
     */
    public void initialize(MenuItemImpl item) {
        itemData = item;
    }
}
