/*
 * Suggestible value object, built either through Builder or from a bare type code; any field left
 * unset stays null, 0 or false. bind turns the type into styling on a ColoredSuggestionViewHolder,
 * adds an image when the holder has an image view, and hooks up clicks for the row. Only the
 * checked flag can change after construction, and bind reads it anew each time.
 */
package com.taltatia.shoppinglist.item_suggestions.model;

import android.content.Context;
import android.graphics.Color;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.suggestibles.ColoredSuggestionViewHolder;
import com.taltatia.shoppinglist.suggestibles.SuggestibleClickListener;
import com.taltatia.shoppinglist.suggestibles.SuggestibleClickListenerWrapper;
import com.taltatia.shoppinglist.suggestibles.SuggestionImageResolver;

public class Suggestion implements Suggestible {

    private long id;
    private String name;
    private int type;
    private String color;
    private String source;
    private String categoryName;
    private long categoryId;

    private boolean isChecked;

    private Suggestion(Builder builder) {
        id = builder.id;
        categoryId = builder.categoryId;
        type = builder.type;
        categoryName = builder.categoryName;
        name = builder.name;
        type = builder.type;
        color = builder.color;
        source = builder.source;
        isChecked = builder.isChecked;
    }

    /**
     * Sets only the type; name, color, source, category name and both ids stay null or 0.
     */
    public Suggestion(int type) {
        this.type = type;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public String getSource() {
        return source;
    }

    @Override
    public void bind(Context context, ColoredSuggestionViewHolder holder, int position, SuggestibleClickListener listener) {
        holder.setItemTitle(getName());
        // Every bind starts from white text, so a type the switch leaves alone, or any unlisted
        // code, shows white text with no background change.
        holder.setTextColor(Color.WHITE);
        switch(type){
            case Suggestible.CATEGORY: {
                // CATEGORY colors the text, while the other colored types use the color as the
                // background.
                holder.setTextColor(getColor());
            }
            break;
            case Suggestible.PRODUCT: {
                holder.setBackgroundColor(getColor());
            }
            break;
            case Suggestible.INPUT_PRODUCT: {
                holder.setBackgroundColor(getColor());
                holder.setTextColorRes(R.color.stone);
            }
            break;
            case Suggestible.ADD_AS: {
                // ADD_AS replaces the plain name with a formatted string resource that takes the
                // name as its argument.
                holder.setItemTitle(context.getString(R.string.grid_add_as_text, getName()));
                holder.setTextColorRes(R.color.stone);
                holder.setBackgroundColor(getColor());
            }
            break;
            case Suggestible.ADD_INLINE_ITEM: {
                holder.setBackgroundColor(color);
            }
            break;
            case Suggestible.OPEN_SEARCH_ITEM: {
                holder.setBackgroundColor("#a3a3a3");
            }
            break;
        }

        if (holder.hasImageView()){
            // The image is chosen from the name and the category name, so a suggestion built
            // without a category name passes null here.
            holder.setImageViewRes(SuggestionImageResolver.resolveImageResForSuggestion(context, name, categoryName));
        }


        // Clicks go through a wrapper built from the position, this suggestion and the listener.
        holder.setOnClickListener(new SuggestibleClickListenerWrapper(position, this, listener));
        holder.checkForDeletion(isChecked);
    }

    public long getCategoryId() {
        return categoryId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Collects fields through chained setters. build copies them into a new Suggestion, so later
     * builder changes do not affect suggestions already built.
     */
    public static class Builder {

        private long id;
        private String name;
        private int type;
        private String color;
        private String source;
        private String categoryName;
        private long categoryId;

        public Builder() {
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setCategoryId(long categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setColor(String color) {
            this.color = color;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        private boolean isChecked;
        public Builder setChecked(boolean isChecked) {
            this.isChecked = isChecked;
            return this;
        }

        public Suggestion build() {
            return new Suggestion(this);
        }

    }
}
