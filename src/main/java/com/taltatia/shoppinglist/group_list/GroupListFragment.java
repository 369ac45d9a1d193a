/*
 * Hosts the group list screen: it injects and drives a GroupListPresenter, owns the RecyclerView
 * and its GroupListAdapter, and relays adapter callbacks to the presenter and, for item taps and
 * edit-mode edits, to the hosting activity. As the presenter's view it applies list changes to the
 * adapter and handles toasts, the keyboard and the floating button. Pull-to-refresh starts a sync
 * and a ten-second timer that stops the spinner and shows a failure toast unless
 * stopSwipeRefreshLayout ends the refresh first.
 */
package com.taltatia.shoppinglist.group_list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.taltatia.common.toasts.StyledToast;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.sync.SyncView;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment to show the contents of the Grouplist. It is a presentation layer of the
 * list, so it is not dependent on the way the items are managed or stored.
 * For that, it uses an instance of {@link GroupListPresenter}.
 */
public class GroupListFragment extends Fragment implements GroupListAdapter.GroupItemCallback,
        GroupListView, SyncView {

    private RecyclerView recyclerView;
    private GroupListAdapter adapter;
    private FloatingActionButton floatingActionButton;
    private GroupListFragmentListener listener;
    @Inject
    GroupListPresenter presenter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();
    private Runnable dismissAfterTenSeconds = new Runnable() {
        @Override
        public void run() {
            // Acts only while the refresh is still running, so a sync that already stopped the
            // spinner gets no failure toast.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                showSyncFailToast();
            }
        }
    };

    /**
     * Creates a new instance of the GroupListFragment.
     *
     * @return new instance of this fragment
     */
    public static GroupListFragment newInstance() {
        return new GroupListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time if the host cannot receive group callbacks, with a message
            // naming the required interface.
            listener = (GroupListFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement "
                    + GroupListFragmentListener.class.getCanonicalName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, since presenter stays null until inject fills it.
        ShoppingListLibDependencyInjection.getComponent(getActivity()).inject(this);
        presenter.onCreate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grouplist, container, false);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.shoppingListItemListMainAddButton);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.createNewShoppingListGroup(getString(R.string.groupDefaultNamePrefix));
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.shoppingListItemListMainRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The application context keeps the adapter from holding a reference to the activity.
        adapter = new GroupListAdapter(getContext().getApplicationContext(), this);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.performSync(true);
                // Removing the pending timer first makes a repeated pull restart the window
                // instead of stacking timers; e.g. a second pull at 6 s moves the timeout from 10
                // s to 16 s.
                handler.removeCallbacks(dismissAfterTenSeconds);
                handler.postDelayed(dismissAfterTenSeconds, 10000);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops a pending timeout from running against the swipe layout of a view being torn down.
        handler.removeCallbacks(dismissAfterTenSeconds);
        super.onDestroyView();
    }

    @Override
    public void setGroupList(List<GroupListViewModel> groupList) {
        adapter.setGroupList(groupList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addGroup(List<GroupListViewModel> groupList) {
        adapter.setGroupList(groupList);
        // Relies on the new group being the last element of the given list, and scrolls there so
        // it is visible.
        adapter.notifyItemInserted(groupList.size()-1);
        recyclerView.scrollToPosition(groupList.size() - 1);
    }

    @Override
    public boolean handleBackPressed() {
        return presenter.handleBackPressed();
    }

    @Override
    public void hideFAB() {
        floatingActionButton.hide();
    }

    @Override
    public void showFAB() {
        floatingActionButton.show();
    }

    @Override
    public boolean toggleEditMode() {
        return presenter.toggleEditMode();
    }

    @Override
    public void showItemDeletedToast() {
        StyledToast.makeText(getContext(), 1, R.string.generic_list_deleted, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notifyDeletedItem(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void dismissSoftKeyboard() {

        InputMethodManager inputManager =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus; the catch turns that case into a
        // no-op.
        try {
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),0);
        } catch (NullPointerException e) {
            // Ignore
        }
    }

    @Override
    public void onItemEditedInEditMode() {
        listener.onGroupItemEditedInEditMode();
    }

    // region GroupItemCallback

    @Override
    public void onItemClick(long id, String title) {
        // The presenter is told before the hosting activity.
        presenter.onItemClick(id, title);
        listener.onGroupItemClick(id, title);
    }

    @Override
    public void onItemTitleChanged(GroupListViewModel currentViewModel, String newTitle) {
        presenter.updateItem(currentViewModel, newTitle);
    }

    @Override
    public void onDeleteItemButtonClick(GroupListViewModel groupListViewModel) {
        presenter.deleteItem(groupListViewModel);
    }

    @Override
    public void onDoneButtonPressed(int state) {
        presenter.onKeyboardDonePressed(state);
    }

    // endregion

    @Override
    public void showSyncFailToast() {
        // A NullPointerException while showing the toast, such as one from a missing context, is
        // logged instead of thrown.
        try {
            StyledToast.makeText(getContext(), 2, R.string.sync_fail_toast, Toast.LENGTH_LONG).show();
        } catch (NullPointerException e) {
            Timber.w(e, "unable to show syncFailToast");
        }
    }

    @Override
    public void stopSwipeRefreshLayout() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Interface to be implemented by holding activities.
     */
    public interface GroupListFragmentListener {

        /**
         * Callback for when a ShoppingListGroup item is tapped.
         *
         * @param groupId new ShoppingListGroup selected
         * @param title for ShoppingListGroup
         */
        void onGroupItemClick(long groupId, String title);

        void onGroupItemEditedInEditMode();
    }
}
