/*
 * Turns a plain view click into a RecyclerViewItemClickListener callback, passing the adapter,
 * position and id captured when the row was bound.
 */
package com.taltatia.common.ui_common;

import android.view.View;

public class RecyclerViewItemClickListenerAdapter implements View.OnClickListener {

    private RecyclerViewItemClickListener mRecyclerViewItemClickListener;
    private SimpleListAdapter mAdapter;
    private int mPos;
    private long mId;

    public RecyclerViewItemClickListenerAdapter(RecyclerViewItemClickListener recyclerViewItemClickListener, SimpleListAdapter adapter, int pos, long id) {
        mRecyclerViewItemClickListener = recyclerViewItemClickListener;
        mAdapter = adapter;
        mPos = pos;
        mId = id;
    }

    @Override
    public void onClick(View v) {
        // Uses the position fixed at bind time rather than looking it up at click time.
        mRecyclerViewItemClickListener.onItemClick( mAdapter, v, mPos, mId);
    }
}
