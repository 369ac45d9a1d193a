/*
 * Binds GroupListViewModel rows to recycled row views, switching each row between a display layout
 * and edit layouts by its state value. Clicks, deletes and keyboard Done presses are forwarded to
 * a GroupItemCallback. The list starts empty and is replaced wholesale by setGroupList; the caller
 * must then issue the matching notify call, since setting the list alone does not refresh the
 * view. Each bind step sets or clears listeners and visibilities on every call because holders are
 * reused for other rows.
 */
package com.taltatia.shoppinglist.group_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.views.GroupImageResourceChooser;

import java.util.ArrayList;
import java.util.List;

class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for plural strings and the input method service; the fragment passes its application
     * context.
     */
    private Context context;
    private GroupItemCallback callback;
    private List<GroupListViewModel> groupList;

    GroupListAdapter(Context context, GroupItemCallback callback) {
        this.context = context;
        this.callback = callback;
        this.groupList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_grouplist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GroupListViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The null check covers a null list handed to setGroupList.
        return groupList != null ? groupList.size() : 0;
    }

    private void bindItem(GroupListViewHolder holder, final int position) {
        final GroupListViewModel groupItem = groupList.get(position);
        bindEditTextItem(holder, groupItem);
        bindItemAndDealsCount(holder, groupItem);
        bindDeleteButton(holder, position, groupItem);
        bindItemClickListener(holder, groupItem);
        holder.groupListItemImage.setImageResource(
                GroupImageResourceChooser.getGroupImageResourceForId(groupItem.id));
    }

    private void bindItemClickListener(GroupListViewHolder holder, GroupListViewModel groupItem) {
        // Only state 0 rows are tappable; other states get a null listener so a recycled holder
        // drops a listener from a row bound earlier.
        if(groupItem.state == 0) {
            holder.itemView.setOnClickListener(new ItemClickListener(groupItem));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    private void bindDeleteButton(GroupListViewHolder holder, final int position, final GroupListViewModel groupItem) {
        // The delete button shows only in state 1; its listener is attached in every state, but a
        // GONE view receives no clicks.
        if (groupItem.state == 1) {
            holder.groupListItemDelete.setVisibility(View.VISIBLE);
        } else {
            holder.groupListItemDelete.setVisibility(View.GONE);
        }
        holder.groupListItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDeleteItemButtonClick(groupItem);
            }
        });
    }


    private void bindEditTextItem(GroupListViewHolder holder, final GroupListViewModel groupItem) {
        // State 0 shows the read-only title, state 1 an editor prefilled with the title, state 2
        // an empty focused editor with the title as hint and the keyboard opened. Any other value
        // changes neither view's visibility, leaving what the holder last showed.
        switch (groupItem.state) {
            case 0:
                holder.groupListItemTitleText.setVisibility(View.VISIBLE);
                holder.groupListItemTitleText.setText(groupItem.title);
                holder.groupListItemEditText.setVisibility(View.GONE);
                // Clears a hint left on a recycled holder by an earlier edit-state row.
                holder.groupListItemEditText.setHint("");
                break;
            case 1:
                holder.groupListItemTitleText.setVisibility(View.GONE);
                holder.groupListItemEditText.setVisibility(View.VISIBLE);
                holder.groupListItemEditText.setText(groupItem.title);
                holder.groupListItemEditText.setHint(groupItem.title);
                break;
            case 2:
                holder.groupListItemTitleText.setVisibility(View.GONE);
                holder.groupListItemEditText.setVisibility(View.VISIBLE);
                holder.groupListItemEditText.requestFocus();
                holder.groupListItemEditText.requestFocusFromTouch();
                // Empty text with the title as hint lets the Done handler fall back to the hint,
                // so pressing Done without typing keeps the current title.
                holder.groupListItemEditText.setText("");
                holder.groupListItemEditText.setHint(groupItem.title);
                final InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                final EditText editor = holder.groupListItemEditText;
                // Opens the keyboard for the editor once the row is in the window, and keeps it
                // open if it already was.
                editor.post(new Runnable() {
                    @Override
                    public void run() {
                        inputManager.showSoftInput(editor, InputMethodManager.SHOW_FORCED);
                    }
                });
                break;
        }

        // Set in every state so a reused editor always reports to the row bound last.
        holder.groupListItemEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true marks Done as handled; other actions return false so the editor's
                // default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    // Empty input falls back to the hint: in state 2 with nothing typed, Done
                    // submits the title shown as hint, and in state 1 the hint holds the title as
                    // well.
                    String title = TextUtils.isEmpty(textView.getText())? textView.getHint().toString() : textView.getText().toString();
                    callback.onItemTitleChanged(groupItem, title);
                    callback.onDoneButtonPressed(groupItem.state);
                    return true;
                }
                return false;
            }
        });
    }

    private void bindItemAndDealsCount(GroupListViewHolder holder, final GroupListViewModel item) {
        // Joins two plural strings with a space, each form chosen by its own count and also given
        // that count as format argument; e.g. itemCount 1 and offersCount 3 pick the singular item
        // form and the plural offer form.
        String itemsAndDealsCount =
                context.getResources().getQuantityString(R.plurals.itemQuantity, item.itemCount, item.itemCount) +
                        " " + context.getResources().getQuantityString(R.plurals.offerQuantity, item.offersCount, item.offersCount);
        holder.groupListItemsAndDealsText.setText(itemsAndDealsCount);
    }

    /**
     * Only stores the reference and sends no notification; callers follow with
     * notifyDataSetChanged or notifyItemInserted.
     */
    void setGroupList(List<GroupListViewModel> groupList) {
        this.groupList = groupList;
    }

    interface GroupItemCallback {

        void onItemClick(long id, String title);

        void onItemTitleChanged(GroupListViewModel currentViewModel, String newTitle);

        void onDeleteItemButtonClick(GroupListViewModel groupListViewModel);

        void onDoneButtonPressed(int groupItemState);
    }


    /**
     * Looks up the row's child views once per inflated row so each bind reuses them.
     */
    private static class GroupListViewHolder extends RecyclerView.ViewHolder {
        final EditText groupListItemEditText;
        final View groupListItemDelete;
        final TextView groupListItemsAndDealsText;
        final ImageView groupListItemImage;
        final TextView groupListItemTitleText;

        public GroupListViewHolder(View itemView) {
            super(itemView);
            groupListItemEditText = (EditText) itemView.findViewById(R.id.groupListItemEditText);
            groupListItemDelete = itemView.findViewById(R.id.groupListItemDelete);
            groupListItemsAndDealsText = (TextView) itemView.findViewById(R.id.groupListItemsAndDealsText);
            groupListItemImage = (ImageView) itemView.findViewById(R.id.groupListItemImage);
            groupListItemTitleText = (TextView) itemView.findViewById(R.id.groupListItemTitleText);
        }
    }

    /**
     * Holds the model given at bind time, so a click reports that row's id and title.
     */
    private class ItemClickListener implements View.OnClickListener {
        private final GroupListViewModel groupItem;

        public ItemClickListener(GroupListViewModel groupItem) {
            this.groupItem = groupItem;
        }

        @Override
        public void onClick(View v) {
            callback.onItemClick(groupItem.id, groupItem.title);
        }
    }
}
