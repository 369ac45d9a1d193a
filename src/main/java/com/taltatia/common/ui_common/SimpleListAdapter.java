/*
 * RecyclerView adapter that shows each list item as one line of text taken from its toString() and
 * sends row clicks to an item click listener. Each bind wraps the current listener in a new click
 * adapter. For that reason setItemClickListener should be called before rows are bound, and a
 * later listener only reaches a row when it is bound again.
 */
package com.taltatia.common.ui_common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltatia.common.R;

import java.util.List;

public class SimpleListAdapter<V> extends RecyclerView.Adapter<SimpleListAdapter.ViewHolder>{

    private List<V> mData;
    private RecyclerViewItemClickListener mListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by onCreateViewHolder after the row layout is inflated, not in the constructor.
         */
        private TextView mTextView;

        public ViewHolder(View v) {
            super(v);
        }

    }

    public SimpleListAdapter(List<V> data) {
        mData = data;
    }

    @Override
    public SimpleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_more, parent, false);
        SimpleListAdapter.ViewHolder vh = new SimpleListAdapter.ViewHolder(v);
        vh.mTextView = (TextView) v.findViewById(R.id.more_text);
        return vh;
    }

    @Override
    public void onBindViewHolder(SimpleListAdapter.ViewHolder holder, int position) {
        // A new click adapter is made on every bind, so a recycled row always carries the position
        // it was last bound to.
        holder.itemView.setOnClickListener(new RecyclerViewItemClickListenerAdapter(mListener, this, position, getItemId(position)));
        final V item = mData.get(position);
        // The text comes from the item's toString(), so any type V works without a custom binder.
        holder.mTextView.setText(item.toString());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setItemClickListener(RecyclerViewItemClickListener listener){
        mListener = listener;
    }

    public V getItem(int position) {
        return mData.get(position);
    }
}
