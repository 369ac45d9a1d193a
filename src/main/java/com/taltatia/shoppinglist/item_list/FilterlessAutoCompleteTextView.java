package com.taltatia.shoppinglist.item_list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * A variant of {@link android.widget.AutoCompleteTextView} without any filtering
 */
public class FilterlessAutoCompleteTextView extends AutoCompleteTextView{

    /**
     * Constructor
     * @param context A {@link android.content.Context} to run in
     * @param attrs A {@link android.util.AttributeSet} of the view
     */
    public FilterlessAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Left empty so the adapter's entries are shown unchanged, whatever text is typed.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Do not filter
    }
}
