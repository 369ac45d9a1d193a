/*
 * Shows one shopping list item's detail screen as a single grid RecyclerView and passes user
 * actions to an injected presenter, which calls back through the view methods to switch between
 * loading, content and empty-state screens and to push data into the adapter. The item ID travels
 * in the arguments bundle built by newInstance. The lifecycle order matters: onAttach requires the
 * host context to implement ItemCategoryChangeOpenListener, onCreate injects the fields,
 * onCreateView finds the views, and onActivityCreated builds the adapter and layout before handing
 * the view and ID to the presenter. The span lookup makes the header rows full width, and the grid
 * decoration reads the same row count to pad brochure cells at the grid's outer edges.
 */
package com.taltatia.shoppinglist.item_detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.taltatia.common.navigation.BrochureViewerIntentBuilder;
import com.taltatia.common.navigation.NavigationHelper;
import com.taltatia.common.search.BrochureVM;
import com.taltatia.common.tracking.GenericExceptionLogger;
import com.taltatia.common.utils.KeyboardUtil;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilder;
import com.taltatia.shoppinglist.item_detail.change_category.BlurBuilder;
import com.taltatia.shoppinglist.item_detail.change_category.ItemDetailChangeCategoryFragment;
import com.taltatia.shoppinglist.item_detail.quantity_dialog.QuantityDialog;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.model.Clipping;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.views.RippleBackground;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * One object serves as the adapter's header and item listener, the presenter's view and the
 * quantity dialog's listener, so every UI callback and presenter response passes through here.
 */
public class ItemDetailFragment extends Fragment implements ItemDetailRecyclerAdapter.DetailHeaderListener, ItemDetailRecyclerAdapter.ItemDetailRecyclerListener, ItemDetailView, QuantityDialog.ButtonListener {
    /**
     * Bundle key for the item ID; onActivityCreated reads it with -1 as the default when the key
     * is absent.
     */
    public static final String EXTRA_SHOPPING_LIST_ITEM_ID = "com.taltatia.shoppinglist.item_detail.EXTRA_SHOPPING_LIST_ITEM_ID";

    /**
     * Implemented by the host activity; this fragment sends 3 after the category button is pressed
     * and 2 when the change-category overlay is dismissed.
     */
    public interface ItemCategoryChangeOpenListener {
        void onChangeCategoryDialogStateChange(int status);
    }

    /**
     * Null until onCreate runs the injector, so lifecycle methods that use it depend on that
     * order.
     */
    @Inject
    protected ItemDetailPresenter mPresenter;

    @Inject
    FeatureHintBuilder featureHintBuilder;

    @Inject
    GenericExceptionLogger mGenericExceptionLogger;

    RecyclerView mRecyclerView;

    View mProgressView;

    private RippleBackground mBackground;

    private ItemDetailRecyclerAdapter mRecyclerAdapter;
    /**
     * Holds the host context from onAttach; calls go through onChangeCategoryDialogStateChange,
     * which checks it for null.
     */
    private ItemCategoryChangeOpenListener mListener;

    /**
     * The ID must be supplied here, because onActivityCreated wires the presenter and adapter only
     * when arguments exist.
     */
    public static ItemDetailFragment newInstance(long shoppingListItemId) {
        ItemDetailFragment fragment = new ItemDetailFragment();

        Bundle args = new Bundle();
        args.putLong(EXTRA_SHOPPING_LIST_ITEM_ID, shoppingListItemId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the listener fails at attach time with a message naming
        // the context.
        try {
            mListener = (ItemCategoryChangeOpenListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ItemCategoryChangeOpenListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onActivityCreated and onResume, which both call mPresenter.
        ShoppingListLibDependencyInjection.getComponent(getActivity()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppinglist_item_detail, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.shoppingListDetailItemAllPurposeRecyclerView);
        mProgressView = view.findViewById(R.id.shoppingListDetailItemProgressView);
        mBackground = (RippleBackground) view.findViewById(R.id.shoppingListDetailItemRippleBackground);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Column count comes from resources, so it can change with the device configuration.
        final int cols = getResources().getInteger(R.integer.grid_columns);
        // This fragment is passed twice, once as the header listener and once as the item
        // listener.
        mRecyclerAdapter = new ItemDetailRecyclerAdapter(getActivity(),this, this);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), cols);
        // The lookup keeps the adapter, so its full-width row count follows the adapter's current
        // clippings and load state.
        ItemDetailSpanSize spanSize = new ItemDetailSpanSize(cols, mRecyclerAdapter);
        layoutManager.setSpanSizeLookup(spanSize);

        // The decoration starts with the current row count and reads it again from the span size
        // lookup on every layout, so later changes to clippings or the loaded state are seen.
        mRecyclerView.addItemDecoration(new ItemDetailGridDecoration(spanSize.getRowsBeforeGrid(), getResources().getDimensionPixelSize(R.dimen.shoppinglist_item_detail_grid_margin_horizontal)));

        mRecyclerView.setLayoutManager(layoutManager);

        // Without arguments the presenter gets no view or ID and the adapter is never attached, so
        // the list stays empty and only an error is logged.
        if (getArguments() != null) {
            mPresenter.setView(this);
            mPresenter.setShoppingListItemId(getArguments().getLong(EXTRA_SHOPPING_LIST_ITEM_ID, -1));
            mRecyclerView.setAdapter(mRecyclerAdapter);
        } else {
            Timber.e("No shopping list item ID provided");
        }

        // Any scroll state change clears focus from the list and hides the keyboard, so a focused
        // row inside it loses input once the user scrolls.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mRecyclerView.hasFocus()) {
                    mRecyclerView.clearFocus();
                    KeyboardUtil.dismissKeyboard(mRecyclerView);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the home button is consumed here; every other item goes to the superclass, whose
        // result is returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                NavigationHelper.handleUp(getActivity());
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onItemClicked(final View itemView, final int position, final int type, final String title) {
        // Type 1 looks up a clipping and type 3 looks up a brochure at the position; any other
        // type is ignored.
        switch (type) {
            case 1:
                Clipping clipping = mRecyclerAdapter.getClipping(position);
                // Returns without telling the presenter when the adapter has no clipping at this
                // position.
                if (clipping == null) return;

                // The publisher ID comes from the adapter by way of the clipping's brochure ID.
                final long publisherId = mRecyclerAdapter.getPublisherId(clipping.getBrochureId());
                mPresenter.onClippingSelected(clipping, publisherId, title);
                break;
            case 3:
                BrochureVM brochureVM = mRecyclerAdapter.getBrochure(position);
                mPresenter.onBrochureSelected(brochureVM, title);
                break;
        }
    }

    @Override
    public void onRetryButtonClick(int what) {
        // Only a value of 0 starts a reload: the adapter switches to its reload screen first, then
        // the presenter loads the item again.
        if (what == 0) {
            mRecyclerAdapter.setReloadScreen();
            mPresenter.loadShoppingListItem();
        }
    }

    @Override
    public void onBookmarkPressed(final BrochureVM brochure, final ShoppingListItem shoppingListItem, boolean isInBookmarks) {
        mPresenter.onBookmarkPressed(brochure, shoppingListItem, isInBookmarks);
    }

    @Override
    public void onQuantityItemPressed(String quantityItemString) {
        // A new dialog is made on each press; its positive button comes back through
        // onPositiveButtonClick.
        QuantityDialog myDialog = new QuantityDialog();
        myDialog.setButtonListener(this);
        myDialog.setItemQuantity(quantityItemString);
        myDialog.show(getFragmentManager(), "quantityDialog");
    }

    @Override
    public void onCategoryButtonPressed(Category category) {
        mPresenter.onCategoryButtonPressed(category);
        // The host is told after the presenter has handled the press.
        onChangeCategoryDialogStateChange(3);
    }

    @Override
    public void showLoadingScreen() {
        // Loading and content states toggle the list and the progress view in opposite directions.
        mRecyclerView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContentView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void setItemDetailData(ShoppingListItem shoppingListItem) {
        mRecyclerAdapter.setDataItem(shoppingListItem);
        // A full refresh is needed because a new item can change the clippings count and so the
        // number of full-width rows.
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBrochuresData(List<BrochureVM> brochures) {
        mRecyclerAdapter.setBrochures(brochures);
        // New brochures can change the adapter's loaded flag, which removes one full-width row
        // from getRowsBeforeGrid, so all positions are rebound.
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void openBrochureViewer(final long brochureId, final int pageNum, final String title) {
        // Up navigation from the viewer returns to ShoppingListMainActivity, and the title is
        // passed as the search query.
        getActivity().startActivity(new BrochureViewerIntentBuilder()
                .setBrochureId(brochureId)
                .setPageType("ShoppingListDetailScreen")
                .setQuery(title)
                .setPage(pageNum)
                .setParentClassForUpNavigation(ShoppingListMainActivity.class)
                .build(getActivity()));
    }

    @Override
    public void openBrochureViewerLite(long brochureId, int pageNum, String retailerName, String itemName) {
        // do nothing as not needed
    }

    /**
     * Left empty, so this screen shows no dialog for this case.
     */
    @Override
    public void showMissingBrochureViewerDialog(final long brochureId, final int pageNum, final String title, final String retailerName) {
    }

    @Override
    public Scheduler getRxScheduler() {
        // Supplies the Android main-thread scheduler through the view interface.
        return AndroidSchedulers.mainThread();
    }

    @Override
    public void showNoOffersScreen() {
        // Empty-state screens keep the list visible, hide the progress view and let the adapter
        // draw the state.
        mRecyclerView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mRecyclerAdapter.setNoOfferScreen();
    }

    @Override
    public void showNoConnectionScreen() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mRecyclerAdapter.setNoConnectionScreen();
    }

    @Override
    public void showNoLocationScreen() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mRecyclerAdapter.setNoLocationScreen();
    }

    @Override
    public void showBookmarkHint() {
        // After 500 ms the bookmark button is looked up in the activity's view tree, and the hint
        // is skipped if the fragment has no activity or the button is not found.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity().findViewById(R.id.gridBrochureItemBookmarkButton) != null) {
                    featureHintBuilder.buildBookmarkButtonHint(getActivity(), getActivity().findViewById(R.id.gridBrochureItemBookmarkButton));
                }
            }
        }, 500L);
    }

    @Override
    public void setItemCategory(Category category) {
        // The ripple background takes the category color, and only the header at position 0 is
        // redrawn.
        mBackground.changeBackground(category.getColor());
        mRecyclerAdapter.setItemCategory(category);
        mRecyclerAdapter.notifyItemChanged(0);
    }

    @Override
    public void openItemDetailChangeCategoryFragment(final ArrayList<Category> categories) {
        Bitmap blurredBgBitmap = null;

        // A failed blur is logged, and the overlay is then created with a null bitmap.
        try {
            blurredBgBitmap = BlurBuilder.blur(getView());
        } catch(Exception e) {
            mGenericExceptionLogger.logException(e, "Image Blur issue");
        }

        final ItemDetailChangeCategoryFragment categoryFragment = ItemDetailChangeCategoryFragment.newInstance(categories, blurredBgBitmap);
        // The overlay is added on top of the current content rather than replacing it, and is put
        // on the back stack as "detailChangeCategory".
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.shoppingListFragmentContainer, categoryFragment, categoryFragment.getClass().getName()).addToBackStack("detailChangeCategory").commit();
        // Choosing a category and tapping to dismiss both close the overlay through the same
        // dismissFragment steps.
        categoryFragment.setListener(new ItemDetailChangeCategoryFragment.ChangeCategoryListener() {
            @Override
            public void onCategoryClicked(Category category) {
                // The presenter gets the new category before the overlay is closed.
                mPresenter.onNewCategoryClicked(category);
                dismissFragment();
            }

            @Override
            public void onTapToDismiss() {
                dismissFragment();
            }

            // Tells the host status 2, removes the overlay, then pops the back stack entry added
            // when it opened, so Back does not return to a removed overlay.
            private void dismissFragment() {
                onChangeCategoryDialogStateChange(2);
                final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().remove(categoryFragment).commit();
                fragmentManager.popBackStack();
            }
        });
    }

    @Override
    public void onPositiveButtonClick(String quantity) {
        // The presenter gets the new quantity, and the adapter shows it at once by redrawing only
        // row 0.
        mPresenter.onItemQuantityChanged(quantity);
        mRecyclerAdapter.setItemQuantity(quantity);
        mRecyclerAdapter.notifyItemChanged(0);
    }

    /**
     * Forwards to the host only when a listener was set in onAttach.
     */
    private void onChangeCategoryDialogStateChange(int status) {
        if(mListener != null) {
            mListener.onChangeCategoryDialogStateChange(status);
        }
    }

    /**
     * Gives full width to every row before the brochure grid and one column to each grid cell.
     */
    static class ItemDetailSpanSize extends GridLayoutManager.SpanSizeLookup {

        private final int mColumns;
        private ItemDetailRecyclerAdapter mAdapter;

        public ItemDetailSpanSize(final int columns, ItemDetailRecyclerAdapter adapter) {
            mColumns = columns;
            mAdapter = adapter;
        }

        @Override
        public int getSpanSize(final int position) {
            // Example: with 2 columns, 3 clippings and brochures not yet loaded, rows before grid
            // = 2 + 3 + 1 = 6, so positions 0 to 5 span 2 and position 6 onward span 1.
            return (position < getRowsBeforeGrid()) ? mColumns : 1;
        }

        public int getRowsBeforeGrid() {
            // Two fixed rows plus one per clipping, plus one more row while the brochure list is
            // not loaded.
            final int fixedRows = 2 + mAdapter.getClippingsCount();
            return fixedRows + (mAdapter.isBrochuresListLoaded() ? 0 : 1);
        }
    }

    /**
     * Not static because it reads the fragment's adapter to find each position's view type.
     */
    public class ItemDetailGridDecoration extends RecyclerView.ItemDecoration {

        private int mRowsBeforeGrid;
        private int mSpace;

        public ItemDetailGridDecoration(int rowsBeforeGrid, int space) {
            mRowsBeforeGrid = rowsBeforeGrid;
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only items past the full-width rows get horizontal spacing
            int position = parent.getChildAdapterPosition(view);
            // Casts assume the list uses a GridLayoutManager whose lookup is ItemDetailSpanSize,
            // as set in onActivityCreated.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            // Overwrites the constructor value on every call, so the threshold always matches the
            // current data.
            mRowsBeforeGrid = ((ItemDetailSpanSize) layoutManager.getSpanSizeLookup()).getRowsBeforeGrid();
            // Positions below the current row count get no offsets.
            if (position >= mRowsBeforeGrid) {
                // Span index and size come from the grid layout params assigned to the child.
                int currentSpanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                int currentSpanSize =  ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize();

                // Only brochure items get the spacing
                if (mRecyclerAdapter.getItemViewType(position) == ItemDetailRecyclerAdapter.VIEW_TYPE_BROCHURES_GRID_ITEM) {
                    // Example with 2 columns: index 0 gets the left margin, and index 1 with size
                    // 1 reaches 1 + 1 = 2 and gets the right margin; with 3 columns the middle
                    // cell gets neither.
                    if (currentSpanIndex == 0) {
                        outRect.left = mSpace;
                    } else if (currentSpanIndex + currentSpanSize == layoutManager.getSpanCount()) {
                        outRect.right = mSpace;
                    }
                }
            }
        }
    }
}
