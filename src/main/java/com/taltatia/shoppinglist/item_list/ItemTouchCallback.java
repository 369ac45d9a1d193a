package com.taltatia.shoppinglist.item_list;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags list rows up and down. A drag starts only from a row's handle (OnDragStartListener), not
 * from a long press, and each step of the drag is handed to the presenter, which decides whether
 * the row may move there. Rows are not swiped.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * The view type ItemListAdapter gives its item rows; the footers have other types.
     */
    private static final int TYPE_LIST_ITEM = 0;

    private final ItemListPresenter mPresenter;

    public ItemTouchCallback(ItemListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Footers (delete all checked, login) cannot be dragged.
        if (viewHolder.getItemViewType() != TYPE_LIST_ITEM) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        return mPresenter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // swiping is not enabled
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
