/*
 * RecyclerView adapter for the participants screen that frames the participant rows with an
 * add-participant row at position 0 and a login footer at the last position, so there are always
 * two more rows than participants. Positions 1 to size map to participantList entries 0 to size-1.
 * The add row and the footer forward clicks to the shared Callback. Each participant row shows a
 * name and a photo loaded through Pikasso, or a fixed drawable when there is no URL.
 * setParticipantList and setAuthenticated only store state and do not notify the adapter, so
 * callers must refresh it afterwards.
 */
package com.taltatia.shoppinglist.participants;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.common.network.Pikasso;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.login.LoginItemViewHolder;
import com.taltatia.shoppinglist.views.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

class ParticipantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_ADD_PARTICIPANT = 0;
    private static final int TYPE_LIST_ITEM = 1;
    private static final int TYPE_LOGIN_FOOTER = 2;

    private Pikasso pikasso;

    private Callback callback;
    /**
     * Starts as an empty list (capacity 4) until setParticipantList replaces it. The caller's list
     * reference is kept as it is, so later changes to that list show up at the next bind.
     */
    private List<Participant> participantList;

    private boolean isAuthenticated;

    ParticipantAdapter(Context context, Callback callback) {
        this.callback = callback;
        this.participantList = new ArrayList<>(4);
        // The image loader comes from the dependency-injection component obtained through the
        // given context.
        pikasso = ShoppingListLibDependencyInjection.getComponent(context).pikasso();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_ADD_PARTICIPANT:
                holder = new AddParticipantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_participant_additem, parent, false), callback);
                break;
            case TYPE_LOGIN_FOOTER:
                holder = new LoginItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_login_item, parent, false), callback);
                break;
            // TYPE_LIST_ITEM and any unknown type both get a participant row.
            default:
                holder = new ItemListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_participant_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // TYPE_ADD_PARTICIPANT has no case because that row needs no per-position data; its click
        // listener is attached once in its holder's constructor.
        switch (getItemViewType(position)) {
            case TYPE_LIST_ITEM:
                bindListItem((ItemListViewHolder) holder, position);
                break;
            case TYPE_LOGIN_FOOTER:
                bindLoginItem((LoginItemViewHolder) holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 participants: getItemCount is 5, so position 0 is the add row, positions
        // 1 to 3 are participants, and position 4 (size+1) is the footer. With an empty list,
        // position 1 is already the footer.
        return position == 0 ? TYPE_ADD_PARTICIPANT :
                position == participantList.size()+1 ? TYPE_LOGIN_FOOTER : TYPE_LIST_ITEM;
    }

    @Override
    public int getItemCount() {
        return participantList.size() + 2;
    }

    private void bindLoginItem(LoginItemViewHolder holder) {
        // When authenticated, the footer is hidden with GONE but still counted in getItemCount.
        // When it is shown, the skip button is always hidden.
        if (isAuthenticated) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.loginTitleTextView.setText(R.string.login_item_participant_title);
            holder.loginSkipButton.setVisibility(View.GONE);
        }
    }

    private void bindListItem(ItemListViewHolder holder, int position) {
        final Participant participant = getItem(position);

        // getItemViewType routes only positions 1 to size here, so a null means the list changed
        // between counting and binding.
        if (participant == null) {
            Timber.e("Null participant, is getItem() correctly returning null???");
            return;
        }

        holder.name.setText(participant.getName());

        bindParticipantPhotoUrl(participant.getPhotoUrl(), holder, position);
    }

    private void bindParticipantPhotoUrl(String photoUrl, ItemListViewHolder holder, int position) {
        // A null or empty URL sets the drawable directly and skips the loader. The same drawable
        // is also the placeholder and error image, so a row looks the same while loading, on
        // failure and with no URL.
        if(TextUtils.isEmpty(photoUrl)) {
            holder.photoUrl.setImageResource(R.drawable.bg_round_mirror);
        } else {
            pikasso.with()
                    .load(photoUrl)
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.bg_round_mirror)
                    .error(R.drawable.bg_round_mirror)
                    .into(holder.photoUrl);
        }
    }

    private Participant getItem(int position) {
        // Position 0 gives null, positions 1 to size give entry position-1, and anything larger,
        // such as the footer at size+1, gives null.
        return position == 0 ? null : position <= participantList.size() ? participantList.get(position -1) : null;
    }

    void setParticipantList(List<Participant> participantList) {
        this.participantList = participantList;
    }

    void setAuthenticated(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    /**
     * Static because it needs no adapter state; the click handler uses only the callback captured
     * in the constructor.
     */
    private static class AddParticipantViewHolder extends RecyclerView.ViewHolder {
        View addParticipant;

        AddParticipantViewHolder(View itemView, final Callback callback) {
            super(itemView);
            addParticipant = itemView.findViewById(R.id.addParticipant);
            addParticipant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onAddParticipantClicked();
                }
            });
        }
    }

    private class ItemListViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        /**
         * Holds the participant's photo ImageView, which bindParticipantPhotoUrl fills.
         */
        ImageView photoUrl;

        ItemListViewHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.itemParticipantName);
            this.photoUrl = (ImageView) itemView.findViewById(R.id.itemParticipantPhotoUrl);
        }
    }

    /**
     * Extends the login footer's callback, so a single object handles both the footer's actions
     * and the add-participant click, and the adapter passes it to both holders.
     */
    interface Callback extends LoginItemViewHolder.Callback {
        void onAddParticipantClicked();
    }

}
