/*
 * Shows a shopping list in a RecyclerView, together with a quick-add autocomplete bar, a
 * voice-input button, pull-to-refresh sync, drag reordering and a one-time first-experience
 * animation. It serves as the view for ItemListPresenter. The presenter pushes list changes into
 * the fragment through methods such as setListItems and onItemAdded, and the fragment forwards
 * adapter clicks, checks and deletes back to the presenter. Text typed in the quick-add bar goes
 * out through searchViewSubject, and matching suggestions come back via updateSearchResults. The
 * host activity must implement all four listener interfaces, which onAttach checks. onCreate must
 * run before onCreateView, because onCreate injects the presenters and builds the touch callback
 * that onCreateView attaches.
 */
package com.taltatia.shoppinglist.item_list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltatia.common.toasts.StyledToast;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;
import com.taltatia.shoppinglist.login.LoginListener;
import com.taltatia.shoppinglist.main.ShoppingListQuickAddPresenter;
import com.taltatia.shoppinglist.model.ShoppingListItem;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class ItemListFragment extends Fragment implements ItemListAdapter.Callback, ItemListView, OnDragStartListener {

    /**
     * Request code passed to startActivityForResult by the voice button; handleVoiceInputSearch
     * acts only on results carrying this code.
     */
    private static final int VOICE_INPUT = 18;

    /**
     * The four listeners below are all the host context itself, cast in onAttach; every hand-off
     * to the activity goes through them.
     */
    private MainViewInteractionListener mainViewInteractionListener;
    private LoginListener loginListener;
    private InviteListener inviteListener;
    private SyncListener syncListener;

    // Next float HIDE_TRANSLATE_OFFSET is the value by which the floating quickadd & quickadd buttons should be translated
    // into screen in order to be completely hidden
    private float HIDE_TRANSLATE_OFFSET = 130f;

    /**
     * Filled by dependency injection in onCreate; it is null before then, so no presenter call may
     * happen earlier.
     */
    @Inject
    ItemListPresenter itemListPresenter;

    @Inject
    ShoppingListQuickAddPresenter shoppingListQuickAddPresenter;

    private RecyclerView mRecyclerView;
    private ItemListAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private ItemTouchCallback mItemTouchCallback;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ImageButton shoppingListItemListMainAddButton, shoppingListItemListMainHistoryButton, shoppingListItemListMainVoiceSearchButton;

    private ViewGroup firstExperienceQuickBarContainer;
    private ViewGroup firstExperienceSeeOffersContainer;
    private ViewGroup firstExperienceThumbsUpAndTitleContainer;
    private ViewGroup firstExperienceThumbsUpContainer;
    private TextView firstExperienceThumbsUpSubtitleTextView;
    /**
     * Created once and shared, so cancelFirstExperienceIfRunning can stop whatever sequence
     * createAndStartFirstExperienceAnimations started.
     */
    private AnimatorSet firstItemAnimatorSet = new AnimatorSet();
    private FloatingActionButton shoppingListItemListCategoryExpandButton;
    private FloatingActionButton shoppingListItemListMainInviteToListButton;

    private FilterlessAutoCompleteTextView shoppingListAutoCompleteTextView;
    private ImageButton shoppingListItemListClearButton;
    private ImageButton shoppingListItemListAddButton;
    private SuggestionsAutoCompleteAdapter suggestionsAutoCompleteAdapter;
    private ViewGroup shoppingListAutoCompleteButtonsContainer;
    private ViewGroup shoppingListAutoCompleteClearAddButtonsContainer;

    private String voiceSearchString;

    /**
     * Every quick-add text change is emitted here. As a PublishSubject, it delivers values only to
     * subscribers present at the moment of emission, so text typed before anyone subscribes
     * through getSearchView is not replayed.
     */
    private PublishSubject<String> searchViewSubject = PublishSubject.create();

    // TextWatcher for the quick add bar
    private TextWatcher quickAddTextChangeWatcher = new TextWatcher() {

        // Judged by the code, this is true after the clear/add buttons were hidden for empty text.
        // For example, starting from false, "" hides them and sets true, "a" shows them and sets
        // false, "ab" does nothing, and "" hides them again. Non-empty text arriving while the
        // flag is false shows nothing.
        boolean quickAddButtonsShown = false;

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            // never used
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs for every change, including programmatic setText calls such as clearQuickAddBar
            // and setVoiceInputSearch, so those also feed the suggestion search.
            searchViewSubject.onNext(s.toString());
            Timber.i("onTextChanged -> start: %d, before: %d, count: %d", start, before, count);

            if (!quickAddButtonsShown && TextUtils.isEmpty(s.toString())) {
                hideClearAndAddButtonsAnimated();
                quickAddButtonsShown = true;
            } else if (quickAddButtonsShown && !TextUtils.isEmpty(s.toString())) {
                showClearAndAddButtonsAnimated();
                quickAddButtonsShown = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // never used
        }
    };

    /**
     * Android delivers activity results before the fragment's onResume. Both presenters are
     * therefore resumed here first, so the voice result reaches an active presenter; onResume will
     * call them again right afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        shoppingListQuickAddPresenter.onResume(this);
        itemListPresenter.onResume(Schedulers.io());

        handleVoiceInputSearch(requestCode, resultCode, data);
    }

    /**
     * Each cast is attempted in turn. The first interface the host lacks raises a
     * ClassCastException naming that interface, so the fragment cannot be attached to an activity
     * missing any of the four.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mainViewInteractionListener = (MainViewInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MainViewInteractionListener");
        }

        try {
            syncListener = (SyncListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SyncListener");
        }

        try {
            inviteListener = (InviteListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement InviteListener");
        }

        try {
            loginListener = (LoginListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement LoginListener");
        }
    }

    /**
     * Injection must come first: setView, onCreate and the ItemTouchCallback constructor all use
     * the injected presenter. onCreateView later depends on mItemTouchCallback being built here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShoppingListLibDependencyInjection.getComponent(getActivity()).inject(this);
        itemListPresenter.setView(this);
        itemListPresenter.onCreate();
        mItemTouchCallback = new ItemTouchCallback(itemListPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_itemlist, container, false);
        this.shoppingListItemListMainAddButton = (ImageButton) view.findViewById(R.id.shoppingListItemListMainAddButton);
        this.shoppingListItemListMainHistoryButton = (ImageButton) view.findViewById(R.id.shoppingListItemListMainHistoryButton);
        this.shoppingListItemListMainVoiceSearchButton = (ImageButton) view.findViewById(R.id.shoppingListItemListMainVoiceSearchButton);

        // History and add buttons both reset the quick-add bar and stop the first-experience
        // animation before handing control to the host.
        this.shoppingListItemListMainHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearQuickAddBar();
                cancelFirstExperienceIfRunning();
                mainViewInteractionListener.onOpenUserSuggestions();
            }
        });

        this.shoppingListItemListMainAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearQuickAddBar();
                cancelFirstExperienceIfRunning();
                mainViewInteractionListener.onOpenSystemSuggestions();
            }
        });

        this.shoppingListItemListMainVoiceSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recognizer runs as a separate activity, and its transcript comes back
                // through onActivityResult with the VOICE_INPUT code.
                clearQuickAddBar();
                // call voice input dialog to handle voice search
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                startActivityForResult(intent, VOICE_INPUT);
            }
        });

        // Set up List View & it's adapter for the fragment.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.shoppingListItemListMainRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        // Detects a quick tap on the list. ACTION_DOWN records the time. An ACTION_UP within 100
        // ms, for example down at t=0 and up at t=80, clears the quick-add bar and consumes the
        // event. Every other event, including the down itself and an up at t=250, returns false,
        // so scrolling and dragging continue normally.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            long downEvent;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downEvent = System.currentTimeMillis();
                }
                if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - downEvent < 100) {
                    clearQuickAddBar();
                } else {
                    consumed = false;
                }

                return consumed;
            }
        });

        // The fragment is passed twice, since it implements both ItemListAdapter.Callback and
        // OnDragStartListener.
        mAdapter = new ItemListAdapter(getActivity(), this, this);
        mRecyclerView.setAdapter(mAdapter);

        shoppingListAutoCompleteTextView = (FilterlessAutoCompleteTextView) view.findViewById(R.id.shoppingListAutoCompleteTextView);

        // On the Done action the raw text is used as the product name with no trimming. The
        // listener returns true for every action id, so no editor action falls through to default
        // handling.
        shoppingListAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String productName = v.getText().toString();
                    mainViewInteractionListener.onCreateUncategorizedShoppingListItem(productName);
                    clearQuickAddBar();

                }
                return true;
            }
        });

        // Focus changes of the bar are reported to the presenter; clearQuickAddBar triggers a loss
        // of focus by moving focus to the list.
        shoppingListAutoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                itemListPresenter.quickAddFocusChange(hasFocus);
            }
        });

        suggestionsAutoCompleteAdapter = new SuggestionsAutoCompleteAdapter(getActivity());

        shoppingListAutoCompleteTextView.setAdapter(suggestionsAutoCompleteAdapter);
        // The chosen entry goes to the quick-add presenter. The adapter is then emptied so the
        // dropdown holds no stale entries, and the bar is reset.
        shoppingListAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Suggestion item = (Suggestion) suggestionsAutoCompleteAdapter.getItem(position);
                shoppingListQuickAddPresenter.onSuggestionSelected(item);
                suggestionsAutoCompleteAdapter.clear();
                clearQuickAddBar();
            }
        });

        // Clicking the list pulls focus away from the quick-add bar.
        mRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.requestFocus();
            }
        });
        // Assign the TextWatcher Implementation
        shoppingListAutoCompleteTextView.addTextChangedListener(quickAddTextChangeWatcher);

        initFirstExperienceViews(view);

        // Uses the callback built in onCreate; onDragStart later starts drags through this helper.
        mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.shoppingListSwipeRefreshLayout);
        // The refresh spinner started by the pull stays on until stopSwipeRefreshLayout is called.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                syncListener.instantSync();
            }
        });

        // Same 100 ms tap test as on the list, but this listener returns true for every event it
        // sees.
        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            long downEvent;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downEvent = System.currentTimeMillis();
                }

                if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - downEvent < 100) {
                    clearQuickAddBar();
                }
                return true;
            }
        });

        // Category expand button
        this.shoppingListItemListCategoryExpandButton = (FloatingActionButton) view.findViewById(R.id.shoppingListItemListCategoryExpandButton);
        this.shoppingListItemListMainInviteToListButton = (FloatingActionButton) view.findViewById(R.id.shoppingListItemListMainInviteToListButton);
        this.shoppingListAutoCompleteButtonsContainer = (ViewGroup) view.findViewById(R.id.shoppingListAutoCompleteQuickAddButtonsContainer);
        this.shoppingListAutoCompleteClearAddButtonsContainer = (ViewGroup) view.findViewById(R.id.shoppingListAutoCompleteClearAddButtonsContainer);
        this.shoppingListItemListClearButton = (ImageButton) view.findViewById(R.id.shoppingListItemListClearButton);
        this.shoppingListItemListAddButton = (ImageButton) view.findViewById(R.id.shoppingListItemListAddButton);

        // The category button only delegates, so the button and the ItemListAdapter.Callback entry
        // point share one code path.
        this.shoppingListItemListCategoryExpandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExpandCategoriesButtonClick();
            }
        });

        this.shoppingListItemListMainInviteToListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInviteButtonClick();
            }
        });
        this.shoppingListItemListClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearQuickAddBar();
            }
        });
        // Mirrors the Done action of the keyboard: the current text, unchecked, becomes an
        // uncategorized item, and the bar is reset.
        this.shoppingListItemListAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String productName = shoppingListAutoCompleteTextView.getText().toString();
                mainViewInteractionListener.onCreateUncategorizedShoppingListItem(productName);
                clearQuickAddBar();

            }
        });

        // Must stay after every view lookup above, since it uses the text view and the button
        // containers. It leaves the bar empty, with the quick-add buttons shown and the keyboard
        // hidden.
        clearQuickAddBar();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter receives the io scheduler to use for its background work while resumed;
        // onPause undoes this.
        itemListPresenter.onResume(Schedulers.io());
        shoppingListQuickAddPresenter.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        itemListPresenter.onPause();
        shoppingListQuickAddPresenter.onPause();
    }

    /**
     * Replaces the whole list and rebinds every row; the finer notify calls below are used when
     * only one position changes.
     */
    @Override
    public void setListItems(List<ShoppingListItem> items) {
        mAdapter.setItemsList(items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter stores the count by item id, while the notify uses the position, so both
     * arguments must refer to the same row.
     */
    @Override
    public void setDealsCount(long id, int position, int count) {
        mAdapter.setOffersPerItem(id, count);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void setNoLocationIcon(long id, int position) {
        mAdapter.setNoLocationIcon(id);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void openItemDetails(ShoppingListItem item) {
        clearQuickAddBar();
        onOpenItemDetails(item);
    }

    /**
     * After the insert, rows from itemPosition onward are rebound because their positions shifted,
     * and the list scrolls to show the new row.
     */
    @Override
    public void onItemAdded(List<ShoppingListItem> itemList, int itemPosition) {
        mAdapter.setItemsList(itemList);
        mAdapter.notifyItemInserted(itemPosition);
        mAdapter.notifyItemRangeChanged(itemPosition, itemList.size());

        mRecyclerView.scrollToPosition(itemPosition);
    }

    /**
     * Both the old and the new position are rebound, so each row redraws with its new checked
     * state after the move animation.
     */
    @Override
    public void onItemCheckedAndMoved(List<ShoppingListItem> itemList, int fromPosition, int toPosition) {
        mAdapter.setItemsList(itemList);
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        mAdapter.notifyItemChanged(toPosition);
        mAdapter.notifyItemChanged(fromPosition);

        mRecyclerView.scrollToPosition(fromPosition);
    }

    @Override
    public void onItemMoved(List<ShoppingListItem> itemList, int fromPosition, int toPosition) {
        mAdapter.setItemsList(itemList);
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        mAdapter.notifyItemChanged(fromPosition);
        mAdapter.notifyItemChanged(toPosition);
        mAdapter.notifyItemRangeChanged(fromPosition, itemList.size());
    }

    /**
     * With quiet set to true, the undo snackbar is skipped and the removal is silent.
     */
    @Override
    public void onItemDeleted(List<ShoppingListItem> itemList, int position, boolean quiet) {
        mAdapter.setItemsList(itemList);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyItemChanged(position);

        if (!quiet) {
            snackDeleted();
        }
    }

    /**
     * The clicked flag makes undo run at most once per snackbar, even if the action is tapped
     * again before the bar goes away.
     */
    private void snackDeleted() {
        Snackbar snackbar = Snackbar.make(mRecyclerView, R.string.generic_item_deleted, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.undo, new View.OnClickListener() {

            private boolean clicked = false;

            @Override
            public void onClick(View view) {
                if (!clicked) {
                    itemListPresenter.undoLastDelete();
                    clicked = true;
                }
            }
        });
        snackbar.show();
    }

    @Override
    public void onItemDetailsUpdated(int position, List<ShoppingListItem> itemList) {
        mAdapter.setItemsList(itemList);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public boolean has(ShoppingListItem item) {
        return mAdapter.contains(item);
    }

    @Override
    public ShoppingListItem getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public boolean isInEditMode() {
        return mAdapter.isInEditMode();
    }

    /**
     * Returns false when there is no activity. With an empty back stack, it returns true only if
     * the fragment is visible and a view with the invite-button id is found within the
     * RecyclerView's hierarchy. With a non-empty back stack, the top entry's id must equal
     * shoppingListItemsList and the same lookup must succeed.
     */
    @Override
    public boolean isFragmentVisible() {
        boolean visible = true;
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            int backstackCount = fragmentManager.getBackStackEntryCount();
            if (backstackCount == 0) {
                if (!isVisible() || mRecyclerView.findViewById(R.id.shoppingListItemListMainInviteToListButton) == null) {
                    visible = false;
                }
            } else if (backstackCount > 0) {
                FragmentManager.BackStackEntry backStackEntryAt = fragmentManager.getBackStackEntryAt(backstackCount - 1);
                if (backStackEntryAt.getId() != R.id.shoppingListItemsList || mRecyclerView.findViewById(R.id.shoppingListItemListMainInviteToListButton) == null) {
                    visible = false;
                }
            } else {
                visible = false;
            }
        } else {
            visible = false;
        }
        return visible;
    }

    @Override
    public void setCategories(List<Category> categoryList) {
        mAdapter.setCategories(categoryList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshList(List<ShoppingListItem> shoppingListItems) {
        mAdapter.setItemsList(shoppingListItems);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void callSyncSoon() {
        syncListener.syncSoon();
    }

    /**
     * The footer occupies the last adapter position, so only that one row is rebound; the hide
     * variant below does the same with a count of zero.
     */
    @Override
    public void showDeleteAllCheckedFooter(int numberOfcheckedItems) {
        mAdapter.setCheckedItemsCount(numberOfcheckedItems);
        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
    }

    @Override
    public void hideDeleteAllCheckedFooter() {
        mAdapter.setCheckedItemsCount(0);
        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
    }

    @Override
    public void showUncheckedAllToast() {
        StyledToast.makeText(getContext(), 1, R.string.snackbar_undo_back, 0).show();
    }

    @Override
    public void shoppingListItemChanged() {
        mainViewInteractionListener.onReloadSuggestions();
    }

    /**
     * The group image is drawn by the row at position 0, so only that row is rebound.
     */
    @Override
    public void changeGroupImage(long groupId) {
        mAdapter.setGroupId(groupId);
        mAdapter.notifyItemChanged(0);
    }

    @Override
    public void showFirstExperienceViews() {
        createAndStartFirstExperienceAnimations();
    }

    /**
     * Only the second-to-last position is rebound, which is where this code treats the login
     * controls as living.
     */
    @Override
    public void showLoginControlsFooter() {
        mAdapter.showLoginControls(true);
        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 2);
    }

    @Override
    public void hideLoginControlsFooter() {
        // Unlike the show path, this rebinds every row rather than one position.
        mAdapter.showLoginControls(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The finish step runs whether or not the set was started. Each call therefore hides the
     * overlay views, marks the first experience as shown and notifies the invite listener.
     */
    @Override
    public void cancelFirstExperienceIfRunning() {
        firstItemAnimatorSet.cancel();
        finishFirstExperience();
    }

    @Override
    public Observable<String> getSearchView() {
        return searchViewSubject;
    }

    /**
     * Receives suggestions computed from the text emitted on searchViewSubject and hands them to
     * the dropdown adapter.
     */
    @Override
    public void updateSearchResults(List<Suggestible> items) {
        suggestionsAutoCompleteAdapter.updateSuggestions(items);
    }

    /**
     * Each hint switch also hides one button group: the clear/add pair when unfocused, the
     * quick-add group when focused. clearQuickAddBar brings the quick-add group back.
     */
    @Override
    public void showNonFocusedQuickAddBarHint() {
        shoppingListAutoCompleteTextView.setHint(R.string.hint_searchbar_search_nonfocused);
        hideClearAndAddButtonsAnimated();
    }

    @Override
    public void showFocusedQuickAddBarHint() {
        shoppingListAutoCompleteTextView.setHint(R.string.hint_searchbar_search_focused);
        hideQuickAddButtonsAnimated();
    }

    /**
     * setText goes through the text watcher, so the recognized phrase is also emitted as a search;
     * the keyboard is then raised for editing.
     */
    @Override
    public void setVoiceInputSearch(String searchString) {
        shoppingListAutoCompleteTextView.setText(searchString);
        shoppingListAutoCompleteTextView.requestFocus();
        showSoftKeyboard();
    }

    @Override
    public void onLoginWithFacebookClicked() {
        loginListener.loginWithFacebook();
    }

    @Override
    public void onLoginWithGoogleClicked() {
        loginListener.loginWithGoogle();
    }

    @Override
    public void onSkipClicked() {
        itemListPresenter.skipLogin();
    }

    /**
     * Toggles based on the item's current state: unchecked items get checked, checked ones get
     * unchecked.
     */
    @Override
    public void onChecked(ShoppingListItem item) {
        if (!item.isChecked())
            itemListPresenter.checkItem(item);
        else
            itemListPresenter.uncheckItem(item);
    }

    @Override
    public void onItemClick(ShoppingListItem item) {
        itemListPresenter.onSelectItem(item);
    }

    @Override
    public void onDeleteClick(ShoppingListItem item) {
        itemListPresenter.deleteItem(item);
    }

    @Override
    public void onInviteButtonClick() {
        clearQuickAddBar();
        inviteListener.onInviteButtonClick();
    }

    /**
     * The icon follows the new state after the toggle: the open icon when expanded, the closed
     * icon otherwise.
     */
    @Override
    public void onExpandCategoriesButtonClick() {
        mAdapter.toggleCategoryExpandedMode();
        mAdapter.notifyDataSetChanged();
        int expandButtonRes = R.drawable.ic_expand_list_open;
        if (!mAdapter.isCategoryExpandedMode()) {
            expandButtonRes = R.drawable.ic_expand_list_closed;
        }

        this.shoppingListItemListCategoryExpandButton.setImageResource(expandButtonRes);
    }

    @Override
    public void onDeleteAllCheckedClick() {
        itemListPresenter.deleteAllCheckedItems();
    }

    @Override
    public void onRestoreAllCheckedClick() {
        itemListPresenter.uncheckAllCheckedItems();
    }

    @Override
    public void onDragStart(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Needs onCreateView to have run and an attached activity, because the text view and the
     * activity are used without a null check. Focus moves to the list before the text is cleared,
     * so the bar first loses focus and then its text.
     */
    public void clearQuickAddBar() {
        if (mRecyclerView != null) {
            mRecyclerView.requestFocus();
        }
        showQuickAddButtonsAnimated();
        shoppingListAutoCompleteTextView.setText("");
        hideSoftKeyboard();
    }

    /**
     * Hides the login row in the adapter and records the opt-out with the presenter so it is not
     * offered again.
     */
    public void onLoginCompleted() {
        mAdapter.showLoginControls(false);
        itemListPresenter.setLoginOptout();
    }

    /**
     * Entering edit mode forces category-expanded mode on, while leaving edit mode keeps whatever
     * expanded state is current. For example, starting from not-editing and collapsed, one call
     * gives editing and expanded, and a second call gives not-editing and still expanded.
     */
    public void toggleEditMode() {
        mAdapter.toggleEditMode();
        if (mAdapter.isInEditMode() && !mAdapter.isCategoryExpandedMode()) {
            mAdapter.toggleCategoryExpandedMode();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the spinner started by the pull-to-refresh gesture in onCreateView.
     */
    public void stopSwipeRefreshLayout() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only the first entry of the recognizer's result list is used, which is its top candidate. A
     * missing or empty list, or a cancelled result, is ignored.
     */
    private void handleVoiceInputSearch(int requestCode, int resultCode, Intent data) {
        if (requestCode == VOICE_INPUT && resultCode == Activity.RESULT_OK) {
            // handle voice search
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && results.size() > 0) {
                voiceSearchString = results.get(0);
                itemListPresenter.onVoiceInputSearch(voiceSearchString);
            }

        }
    }


    /**
     * Runs only when the container is not already at rest (translation 0). The animation always
     * starts at HIDE_TRANSLATE_OFFSET (130) and ends at 0 over 300 ms, whatever the current offset
     * is.
     */
    private void showQuickAddButtonsAnimated() {
        float currentTranslationY = shoppingListAutoCompleteButtonsContainer.getTranslationY();

        if (currentTranslationY != 0) {

            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(shoppingListAutoCompleteButtonsContainer, View.TRANSLATION_Y, HIDE_TRANSLATE_OFFSET, 0);
            showAnimator.setDuration(300);
            showAnimator.start();
        }
    }

    /**
     * Same guard as above, but the slide runs from -130 to 0 over 300 ms, wrapped in an
     * AnimatorSet.
     */
    private void showClearAndAddButtonsAnimated() {
        float currentTranslationY = shoppingListAutoCompleteClearAddButtonsContainer.getTranslationY();

        if (currentTranslationY != 0) {

            ObjectAnimator showAnimation = ObjectAnimator.ofFloat(shoppingListAutoCompleteClearAddButtonsContainer, View.TRANSLATION_Y, -HIDE_TRANSLATE_OFFSET, 0);
            AnimatorSet clearAndAddButtonsSet = new AnimatorSet();
            clearAndAddButtonsSet.setDuration(300).play(showAnimation);
            clearAndAddButtonsSet.start();
        }
    }

    /**
     * Skips when the container is already at -130 or further. For example, at 0 it animates from 0
     * to -130 over 300 ms; at -130 it does nothing.
     */
    private void hideClearAndAddButtonsAnimated() {
        float currentTranslationY = shoppingListAutoCompleteClearAddButtonsContainer.getTranslationY();

        if (currentTranslationY > -HIDE_TRANSLATE_OFFSET) {
            ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(shoppingListAutoCompleteClearAddButtonsContainer, View.TRANSLATION_Y, 0, -HIDE_TRANSLATE_OFFSET);
            hideAnimation.setDuration(300);
            hideAnimation.start();
        }
    }

    /**
     * Same hide logic as above, applied to the quick-add buttons container.
     */
    private void hideQuickAddButtonsAnimated() {
        float currentTranslationY = shoppingListAutoCompleteButtonsContainer.getTranslationY();

        if (currentTranslationY > -HIDE_TRANSLATE_OFFSET) {
            ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(shoppingListAutoCompleteButtonsContainer, View.TRANSLATION_Y, 0, -HIDE_TRANSLATE_OFFSET);
            hideAnimation.setDuration(300);
            hideAnimation.start();
        }
    }

    /**
     * The steps play one after another, each start delay counting from the end of the previous
     * step. Adding them up: 1000, then 500+800, then 2000+800, then 800, then 1000+800, then 1200,
     * then 1500+1200, for about 11.6 seconds in total.
     */
    private void createAndStartFirstExperienceAnimations() {
        Animator showThumbsUpAnimator = ObjectAnimator.ofFloat(firstExperienceThumbsUpAndTitleContainer, View.ALPHA, 0f, 1f).setDuration(1000);
        Animator showSubtitleAnimator = ObjectAnimator.ofFloat(firstExperienceThumbsUpSubtitleTextView, View.ALPHA, 0f, 1f).setDuration(800);
        showSubtitleAnimator.setStartDelay(500);
        Animator hideThumbsUpAnimator = ObjectAnimator.ofFloat(firstExperienceThumbsUpContainer, View.ALPHA, 1f, 0f).setDuration(800);
        hideThumbsUpAnimator.setStartDelay(2000);
        Animator showAddMoreItemsAnimator = ObjectAnimator.ofFloat(firstExperienceQuickBarContainer, View.ALPHA, 0f, 1f).setDuration(800);
        Animator hideAddMoreItemsAnimator = ObjectAnimator.ofFloat(firstExperienceQuickBarContainer, View.ALPHA, 1f, 0f).setDuration(800);
        hideAddMoreItemsAnimator.setStartDelay(1000);
        Animator showSeeOffersAnimator = ObjectAnimator.ofFloat(firstExperienceSeeOffersContainer, View.ALPHA, 0f, 1f).setDuration(1200);
        Animator hideSeeOffersAnimator = ObjectAnimator.ofFloat(firstExperienceSeeOffersContainer, View.ALPHA, 1f, 0f).setDuration(1200);
        hideSeeOffersAnimator.setStartDelay(1500);

        firstItemAnimatorSet.playSequentially(showThumbsUpAnimator, showSubtitleAnimator,
                hideThumbsUpAnimator, showAddMoreItemsAnimator, hideAddMoreItemsAnimator,
                showSeeOffersAnimator, hideSeeOffersAnimator);
        // AnimatorSet also calls onAnimationEnd when cancelled, so a cancel reaches
        // finishFirstExperience through this listener as well as directly.
        firstItemAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishFirstExperience();
            }
        });
        firstItemAnimatorSet.start();
    }

    /**
     * Removes all five overlay views from layout, records that the first experience was shown, and
     * tells the host it has ended.
     */
    private void finishFirstExperience() {
        firstExperienceSeeOffersContainer.setVisibility(View.GONE);
        firstExperienceQuickBarContainer.setVisibility(View.GONE);
        firstExperienceThumbsUpAndTitleContainer.setVisibility(View.GONE);
        firstExperienceThumbsUpContainer.setVisibility(View.GONE);
        firstExperienceThumbsUpSubtitleTextView.setVisibility(View.GONE);
        itemListPresenter.setFirstExperienceShown();
        inviteListener.onFirstExperienceFinished();
    }

    /**
     * Must run before any first-experience animation or finish call, since those use these views
     * unguarded.
     */
    private void initFirstExperienceViews(View view) {
        firstExperienceThumbsUpAndTitleContainer = (ViewGroup) view.findViewById(R.id.thumbsUpAndTitleContainer);
        firstExperienceThumbsUpContainer = (ViewGroup) view.findViewById(R.id.firstExperienceWellDoneContainer);
        firstExperienceThumbsUpSubtitleTextView = (TextView) view.findViewById(R.id.wellDoneSubtitleTextView);
        firstExperienceSeeOffersContainer = (ViewGroup) view.findViewById(R.id.firstExperienceSeeOffersContainer);
        firstExperienceQuickBarContainer = (ViewGroup) view.findViewById(R.id.firstExperienceQuickBarContainer);
    }

    /**
     * The focus request and showSoftInput run 100 ms later on the text view's message queue, not
     * immediately.
     */
    private void showSoftKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        shoppingListAutoCompleteTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                shoppingListAutoCompleteTextView.requestFocus();
                imm.showSoftInput(shoppingListAutoCompleteTextView, 0);
            }
        }, 100);
    }

    /**
     * Hides the keyboard using the text view's window token; nothing happens if the input method
     * service is unavailable.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(shoppingListAutoCompleteTextView.getWindowToken(), 0);
        }
    }

    /**
     * A null item or a missing listener silently skips opening the details screen.
     */
    private void onOpenItemDetails(ShoppingListItem item) {
        if (item != null && mainViewInteractionListener != null) {
            mainViewInteractionListener.onOpenItemDetail(item);
        }
    }

    /**
     * Implemented by the host activity; it covers navigation to the suggestion and detail screens
     * and item creation from the quick-add bar.
     */
    public interface MainViewInteractionListener {
        void onOpenSystemSuggestions();

        void onCreateUncategorizedShoppingListItem(String productName);

        void onOpenItemDetail(ShoppingListItem item);

        void onOpenUserSuggestions();

        void onReloadSuggestions();
    }

    /**
     * Implemented by the host: syncSoon is requested by the presenter, while instantSync runs on
     * pull-to-refresh.
     */
    public interface SyncListener {

        void syncSoon();

        void instantSync();
    }

    /**
     * Implemented by the host: it receives the invite button click and the end of the
     * first-experience animation.
     */
    public interface InviteListener {

        void onInviteButtonClick();

        void onFirstExperienceFinished();
    }

}
