/*
 * A screen that lets the user file a product name, passed through newInstance, under an existing
 * category or start creating a new one. onAttach requires the host to implement
 * AddItemFragmentListener. onCreate injects the presenter and tracking notifier, and onCreateView
 * builds the category list. onActivityCreated then hands this view and the product name to the
 * presenter, and onResume and onPause forward to it. Clicks on a category or on the new-category
 * button log a tracking event and then go to the presenter, which calls back through the
 * AddItemView methods.
 */
package com.taltatia.shoppinglist.add_item;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.suggestibles.CategoryClickListener;
import com.taltatia.shoppinglist.tracking.events.ShoppingListSuggestionSource;
import com.taltatia.shoppinglist.views.flowlayoutmanager.FlowLayoutManager;

import java.util.List;

import javax.inject.Inject;

public class AddItemFragment extends Fragment implements AddItemAdapter.NewCategoryButtonListener, AddItemView, CategoryClickListener {
    /**
     * Key under which newInstance stores the product name in the fragment arguments.
     */
    private static final String PRODUCT_NAME = "com.taltatia.shoppinglist.add_item.PRODUCT_NAME";

    private AddItemAdapter mAdapter;

    private AddItemFragmentListener addItemFragmentListener;

    public interface AddItemFragmentListener {
        void onNewCategoryFragmentForProduct( String productName );
    }

    private TextView mProductNameTextView;

    @Inject
    protected TrackingEventNotifier trackingEventNotifier;

    @Inject
    protected AddItemPresenter mPresenter;

    /**
     * Putting the name in the arguments lets it come back when the system recreates the fragment,
     * so onActivityCreated can read it again.
     */
    public static AddItemFragment newInstance( String productName ) {
        AddItemFragment fragment = new AddItemFragment();
        Bundle args = new Bundle();
        args.putString( PRODUCT_NAME, productName );
        fragment.setArguments( args );
        return fragment;
    }

    public AddItemFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
        // Fails fast at attach time with a message naming the required interface, rather than
        // failing later in callbackNewCategoryToMainActivity.
        try {
            addItemFragmentListener = (AddItemFragmentListener) context;
        } catch ( ClassCastException e ) {
            throw new ClassCastException( context.toString() + " must implement " + AddItemFragmentListener.class.getCanonicalName() );
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Fills mPresenter and trackingEventNotifier, so injection must happen before
        // onActivityCreated, onResume or any click uses them.
        ShoppingListLibDependencyInjection.getComponent( getActivity() ).inject( this );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = inflater.inflate( R.layout.fragment_add_item_to_category, container, false );

        // Sets up mAdapter and mProductNameTextView before the presenter can call updateCategories
        // or setProductName.
        initUi( rootView );

        return rootView;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );

        Bundle bundle = getArguments();
        // The presenter gets this view only when arguments exist, and an empty or null name skips
        // setProductName, leaving the label and title unchanged.
        if ( bundle != null ) {
            mPresenter.setView( AddItemFragment.this );

            String productName = bundle.getString( PRODUCT_NAME );
            if ( !TextUtils.isEmpty( productName ) ) {
                // The presenter stores the name and calls setProductName on this view, which fills
                // the label and title.
                mPresenter.setProductName( productName );
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume makes the presenter subscribe to categories again, and onPause cancels that
        // subscription.
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mPresenter.onPause();
    }

    @Override
    public void onItemClicked( View itemView, int position, Category category ) {
        // tracking
        trackingEventNotifier.notifyEvent( new ShoppingListSuggestionSource( "CustomCategory" ) );

        mPresenter.onCategorySelected( category );
    }

    @Override
    public void setProductName( String productName ) {
        // The trimmed name fills the label's format string, while the action bar title gets the
        // name untrimmed.
        String text = String.format( getString( R.string.add_product_to ), productName.trim() );
        mProductNameTextView.setText( text );
        setTitle( productName );
    }

    @Override
    public void updateCategories( List<Category> categories ) {
        mAdapter.updateData( categories );
    }

    @Override
    public void callbackNewCategoryToMainActivity( String forProductName ) {
        // Passes the request to the host activity captured in onAttach.
        addItemFragmentListener.onNewCategoryFragmentForProduct( forProductName );
    }

    @Override
    public void onNewCategoryButtonClick() {
        // tracking
        trackingEventNotifier.notifyEvent( new ShoppingListSuggestionSource( "UserCreatedCategory" ) );

        mPresenter.onCreateNewCategory();
    }

    private void initUi( View rootView ) {
        RecyclerView categoryRecyclerView = (RecyclerView) rootView.findViewById( R.id.addItemToCategoryRecyclerView );
        // This fragment is passed twice, once as CategoryClickListener for category rows and once
        // as NewCategoryButtonListener for the trailing button.
        mAdapter = new AddItemAdapter( getActivity(), this, this );
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        categoryRecyclerView.setLayoutManager( layoutManager );
        categoryRecyclerView.setAdapter( mAdapter );

        mProductNameTextView = (TextView) rootView.findViewById( R.id.addItemToCategoryProductNameTextView );
    }

    private void setTitle( String title ) {
        // The cast assumes the host is an AppCompatActivity, and a host without an action bar
        // simply keeps its title.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if ( actionBar != null ) {
            actionBar.setTitle( title );
        }
    }
}
