/*
 * Adapts the presenter's menu items to a list. It inflates a row layout when no view is recycled,
 * and binds each row to its item. getCount and getItem refresh the menu first so that items is
 * current, and map positions around the hidden expanded item. expandedIndex has to be recomputed
 * whenever the items change, which notifyDataSetChanged does before notifying observers.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import world.aidd.mentor.R;

/**
 * Lists the presenter's menu items with the expanded item left out. expandedIndex is that item's
 * position in the full list, or -1 when no item is expanded.
 */
public final class MenuAdapter extends BaseAdapter {
    public final ListMenuPresenter presenter;
    public int expandedIndex = -1;

    public MenuAdapter(ListMenuPresenter presenter) {
        this.presenter = presenter;

        // Computed here so that the first getCount and getItem already skip the expanded item.
        findExpandedIndex();
    }

    public final void findExpandedIndex() {
        var menu = presenter.menu;
        var expandedItem = menu.expandedItem;
        if (expandedItem != null) {
            // The menu is refreshed only when there is an expanded item to look for. With none,
            // the index becomes -1 without reading items.
            menu.refresh();
            var items = menu.items;
            int size = items.size();

            // Items are compared by identity. If the expanded item is not in items, the index
            // falls back to -1.
            for(int i = 0; i < size; ++i) {
                MenuItemImpl item = (MenuItemImpl) items.get(i);
                if (item == expandedItem) {
                    expandedIndex = i;
                    return;
                }
            }
        }

        expandedIndex = -1;
    }

    @Override
    public final MenuItemImpl getItem(int position) {
        var menu = presenter.menu;
        menu.refresh();
        var items = menu.items;
        int expandedIndex = this.expandedIndex;
        // Positions at or past the hidden item shift up by one. With expandedIndex 2, position 2
        // reads items[3].
        if (expandedIndex >= 0 && position >= expandedIndex) {
            ++position;
        }

        return (MenuItemImpl) items.get(position);
    }

    @Override
    public final int getCount() {
        var menu = presenter.menu;
        menu.refresh();
        int count = menu.items.size();
        int expandedIndex = this.expandedIndex;
        if (expandedIndex < 0) {
            return count;
        } else {
            // One row fewer than items while an item is hidden: 5 items with one expanded gives 4
            // rows.
            return count - 1;
        }
    }

    @Override
    public final long getItemId(int position) {
        // The id is the visible position, not the item's own id, so ids shift when the hidden item
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated without attaching them to parent. A recycled view must be a
            // MenuItemView, since it is cast below.
            convertView = presenter.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }

        ((MenuItemView) convertView).initialize(this.getItem(position));
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // The index is recomputed before observers are told, so a getCount they call sees the new
        // hidden item.
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
