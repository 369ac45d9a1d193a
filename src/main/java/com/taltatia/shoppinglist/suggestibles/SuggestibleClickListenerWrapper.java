/*
 * Adapts a SuggestibleClickListener to a plain view click listener. The position and item are
 * fixed when it is constructed and passed along with the clicked view on every click.
 */
package com.taltatia.shoppinglist.suggestibles;

import android.view.View;

import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;

public class SuggestibleClickListenerWrapper implements View.OnClickListener{

    private final int mPos;
    private final Suggestible mSuggestibleItem;
    private final SuggestibleClickListener mSuggestibleClickListener;

    public SuggestibleClickListenerWrapper(int position, Suggestible suggestible, SuggestibleClickListener listener){
        mPos = position;
        mSuggestibleItem = suggestible;
        mSuggestibleClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        mSuggestibleClickListener.onItemClicked(v,mPos,mSuggestibleItem);
    }
}
