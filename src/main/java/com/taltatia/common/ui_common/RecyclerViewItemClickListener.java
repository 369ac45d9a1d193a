package com.taltatia.common.ui_common;

import android.view.View;

/**
 * Told when a row of a {@link SimpleListAdapter} is clicked.
 */
public interface RecyclerViewItemClickListener {

    void onItemClick(SimpleListAdapter adapter, View view, int position, long id);
}
