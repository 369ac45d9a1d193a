package com.taltatia.shoppinglist.participants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.login.LoginListener;

import java.util.List;

import javax.inject.Inject;

/**
 * Members of one shared shopping list, the row that invites further members and, while signed
 * out, the login row. The list is named by its foreign (server) id.
 */
public class ParticipantFragment extends Fragment implements ParticipantView, ParticipantAdapter.Callback {

    private static final String EXTRA_FOREIGN_GROUP_ID = "com.taltatia.shoppinglist.participants.EXTRA_FOREIGN_GROUP_ID";

    @Inject
    ParticipantPresenter participantPresenter;

    private ParticipantAdapter mAdapter;
    private LoginListener mLoginListener;

    /**
     * The id travels in the arguments bundle so it is restored when the fragment is recreated.
     */
    public static ParticipantFragment newInstance(long foreignGroupId) {
        ParticipantFragment fragment = new ParticipantFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_FOREIGN_GROUP_ID, foreignGroupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mLoginListener = (LoginListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement LoginListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because the presenter is null until inject runs.
        ShoppingListLibDependencyInjection.getComponent(getActivity()).inject(this);
        participantPresenter.onCreate(this);
        if (getArguments() != null) {
            participantPresenter.setForeignGroupId(getArguments().getLong(EXTRA_FOREIGN_GROUP_ID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_participants, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.participantsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ParticipantAdapter(getContext(), this);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        participantPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        participantPresenter.onPause();
    }

    /**
     * Called by the host once a login finished, so the list is synced and its members fetched.
     */
    public void onLoginCompleted() {
        participantPresenter.handleLoggedInInterface();
    }

    @Override
    public void showParticipants(List<Participant> participants, boolean isAuthenticated) {
        // The adapter does not notify by itself.
        mAdapter.setParticipantList(participants);
        mAdapter.setAuthenticated(isAuthenticated);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void createInviteToListIntent(String url) {
        // The link arrives from a network callback, possibly after the fragment left its host.
        if (!isAdded()) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.participants_invite_message, url));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.participants_invite_chooser_title)));
    }

    // region ParticipantAdapter.Callback

    @Override
    public void onAddParticipantClicked() {
        participantPresenter.generateInviteLink(getContext());
    }

    @Override
    public void onLoginWithFacebookClicked() {
        mLoginListener.loginWithFacebook();
    }

    @Override
    public void onLoginWithGoogleClicked() {
        mLoginListener.loginWithGoogle();
    }

    @Override
    public void onSkipClicked() {
        // The skip button is hidden on this screen.
    }

    // endregion
}
