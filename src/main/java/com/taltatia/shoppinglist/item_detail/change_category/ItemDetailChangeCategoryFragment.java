/*
 * Shows a category picker over a blurred background bitmap and reports the user's choice or a
 * quick dismiss tap to a listener. newInstance packs the category list and bitmap into the
 * fragment arguments. onCreateView builds the RecyclerView and adapter, and onViewCreated then
 * reads the arguments to fill the adapter and set the background. Both category clicks and short
 * taps on the list go to the one listener set with setListener.
 */
package com.taltatia.shoppinglist.item_detail.change_category;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.suggestibles.CategoryClickListener;
import com.taltatia.shoppinglist.suggestibles.CategoryPickerAdapter;
import com.taltatia.shoppinglist.views.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;

/*
 * Lets the user pick a new category, shown over a blurred background bitmap
 */
public class ItemDetailChangeCategoryFragment extends Fragment implements CategoryClickListener {

    /**
     * Bundle keys written in newInstance and read back in onViewCreated and setBackground, so all
     * three must use the same constants.
     */
    private static final String KEY_CATEGORY_LIST = "categoryList";
    private static final String KEY_BLURRY_BACKGROUND = "blurryBackgound";
    private CategoryPickerAdapter mAdapter;

    private ChangeCategoryListener mListener;

    /**
     * Creates the fragment with the categories to pick from and the background bitmap
     *
     * @return the new fragment
     */
    public static ItemDetailChangeCategoryFragment newInstance(ArrayList<Category> categoryList, Bitmap blurryBackground){
        ItemDetailChangeCategoryFragment fragment = new ItemDetailChangeCategoryFragment();
        // The capacity of 2 matches the two entries put below.
        Bundle arguments = new Bundle(2);
        arguments.putParcelableArrayList(KEY_CATEGORY_LIST, categoryList);
        arguments.putParcelable(KEY_BLURRY_BACKGROUND, blurryBackground);
        // Keeping the data in the arguments lets the later lifecycle callbacks read it, instead of
        // relying on fields set before the fragment is attached.
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_detail_change_category, container, false);
        // initUi must run here, because it creates mAdapter, which onViewCreated fills right after
        // this returns.
        initUi(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This assumes the fragment was built through newInstance, since getArguments() is read
        // without a null check.
        ArrayList<Category> categories = getArguments().getParcelableArrayList(KEY_CATEGORY_LIST);
        mAdapter.updateData(categories);
        setBackground(view);
    }

    @Override
    public void onItemClicked(View view, int position, Category category) {
        // With no listener set, a click is silently dropped.
        if (mListener != null) {
            mListener.onCategoryClicked(category);
        }
    }

    /**
     * The listener lives only in this field and not in the arguments, so a fragment rebuilt from
     * its arguments has none until this is called again.
     */
    public void setListener(ChangeCategoryListener listener) {
        mListener = listener;
    }

    private void setBackground(View view) {
        if (getArguments().containsKey(KEY_BLURRY_BACKGROUND)) {
            // An SDK value above 15 means API 16 or later, where setBackground exists; older
            // levels fall back to setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > 15) { //Build.VERSION_CODES.JELLY_BEAN
                view.setBackground(new BitmapDrawable(getResources(), (Bitmap) getArguments().getParcelable(KEY_BLURRY_BACKGROUND)));
            } else { //API Level below 16
                view.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) getArguments().getParcelable(KEY_BLURRY_BACKGROUND)));
            }
        }
    }

    private void initUi(View view){
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.itemDetailChangeCategoryRecyclerView);
        mAdapter = new CategoryPickerAdapter(getActivity(), this);
        FlowLayoutManager lm = new FlowLayoutManager();
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            // Time of the latest ACTION_DOWN, kept between calls so the matching ACTION_UP can
            // measure how long the press lasted.
            long downEvent;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean dismissGesture = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downEvent = System.currentTimeMillis();
                }

                // a short tap (under 100 ms) dismisses the picker
                if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - downEvent < 100) {
                    // For example, a down at 1000 ms and an up at 1080 ms gives 80 ms, which
                    // counts as a dismiss tap; an up at 1150 ms gives 150 ms and does not.
                    dismissGesture = true;
                    if (mListener != null) {
                        mListener.onTapToDismiss();
                    }
                }
                // Returns true only for the short-tap up event, consuming it; every other event
                // returns false, so the RecyclerView still scrolls normally.
                return dismissGesture;
            }
        });
    }


    /**
     * Interface for handling user events
     */
    public interface ChangeCategoryListener {
        /**
         * Notifies that user selected a category to change to
         * @param category selected category
         */
        void onCategoryClicked(Category category);

        /**
         * Notifies that user quickly tapped the category list to dismiss it
         */
        void onTapToDismiss();
    }
}
