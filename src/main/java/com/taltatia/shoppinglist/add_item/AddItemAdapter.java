/*
 * Shows the category rows from an inner CategoryPickerAdapter and adds one extra row at the end
 * that offers to create a new category. Each position below the inner adapter's count is delegated
 * to it for view type, holder creation and binding. The one position past that count gets
 * TYPE_NEW_CATEGORY_BUTTON, a ColoredSuggestionViewHolder and a click handler that calls
 * NewCategoryButtonListener. Data enters through updateData, which refreshes the inner adapter and
 * then this one.
 */
package com.taltatia.shoppinglist.add_item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.suggestibles.CategoryClickListener;
import com.taltatia.shoppinglist.suggestibles.CategoryPickerAdapter;
import com.taltatia.shoppinglist.suggestibles.ColoredSuggestionViewHolder;

import java.util.List;

public class AddItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CategoryPickerAdapter categoryPickerAdapter;

    /**
     * Must differ from every view type the inner adapter returns, because onCreateViewHolder
     * builds the button holder whenever it sees this value.
     */
    private static final int TYPE_NEW_CATEGORY_BUTTON = 1;

    private Context context;

    public interface NewCategoryButtonListener {
        void onNewCategoryButtonClick();
    }

    private NewCategoryButtonListener newCategoryButtonListener;

    public AddItemAdapter( Context context, CategoryClickListener categoryClickListener, NewCategoryButtonListener newCategoryButtonListener ) {
        this.context = context.getApplicationContext();
        this.categoryPickerAdapter = new CategoryPickerAdapter( context, categoryClickListener );
        this.newCategoryButtonListener = newCategoryButtonListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        // The view type alone decides which holder is built, so button rows are inflated here and
        // category rows come from the inner adapter.
        RecyclerView.ViewHolder holder = viewType == TYPE_NEW_CATEGORY_BUTTON
                ? new ColoredSuggestionViewHolder( LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_colored_suggestion_item, parent, false ) )
                : categoryPickerAdapter.onCreateViewHolder( parent, viewType );

        return holder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position ) {
        // With 3 categories, positions 0 to 2 go to the inner adapter and position 3 becomes the
        // button.
        if ( position < categoryPickerAdapter.getItemCount() ) {
            categoryPickerAdapter.onBindViewHolder( viewHolder, position );
        } else {
            bindNewCategoryButton( viewHolder, position );
        }
    }

    @Override
    public int getItemViewType( int position ) {
        return position < categoryPickerAdapter.getItemCount()
                ? categoryPickerAdapter.getItemViewType( position )
                : TYPE_NEW_CATEGORY_BUTTON;
    }

    @Override
    public int getItemCount() {
        // The extra row is the button, so even with zero categories the list shows exactly one
        // row.
        return categoryPickerAdapter.getItemCount() + 1;
    }

    public void updateData( List<Category> categoryList ) {
        this.categoryPickerAdapter.updateData( categoryList );
        // The RecyclerView observes this adapter, not the inner one, so the change must be
        // announced here after the inner data is replaced.
        notifyDataSetChanged();
    }

    private void bindNewCategoryButton( RecyclerView.ViewHolder holder, int position ) {
        // The cast holds because getItemViewType gave this position TYPE_NEW_CATEGORY_BUTTON, so
        // onCreateViewHolder built a ColoredSuggestionViewHolder for it.
        ColoredSuggestionViewHolder colorViewHolder = (ColoredSuggestionViewHolder) holder;

        colorViewHolder.setItemTitle( R.string.create_your_own_category );
        colorViewHolder.setTextColorRes( R.color.stone );

        // The listener is set on every bind, so a recycled holder always forwards clicks to the
        // current listener.
        colorViewHolder.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                newCategoryButtonListener.onNewCategoryButtonClick();
            }
        } );
    }
}
