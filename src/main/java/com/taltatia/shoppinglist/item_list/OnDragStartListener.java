/*
 * Callback for when a list row begins being dragged.
 */
package com.taltatia.shoppinglist.item_list;

import android.support.v7.widget.RecyclerView;

public interface OnDragStartListener {

    void onDragStart(RecyclerView.ViewHolder viewHolder);

}
