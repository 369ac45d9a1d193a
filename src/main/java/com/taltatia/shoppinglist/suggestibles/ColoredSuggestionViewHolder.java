/*
 * Holds the views of one colored suggestion card and offers setters for the title, colors, a
 * checked-for-deletion look, the enabled state and an image. Views are looked up once by id in the
 * constructor. Several setters quietly do nothing when their view is missing from the inflated
 * layout, so one holder can serve layouts with or without a title, frame or image. The background
 * color is applied to suit the platform level: a state drawable below Lollipop, and a tint list
 * from Lollipop on.
 */
package com.taltatia.shoppinglist.suggestibles;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.views.StateListDrawableHelper;

/**
 * Colored suggestion view holder class.
 */
public class ColoredSuggestionViewHolder extends RecyclerView.ViewHolder {

    private CardView coloredSuggestionCardView;
    private TextView productNameTextView;
    private ImageView productImageView;
    private ViewGroup coloredSuggestionItemFrame;
    private ImageView coloredSuggestionCheckImageView;

    public ColoredSuggestionViewHolder(View v) {
        super(v);
        productNameTextView = (TextView) v.findViewById(R.id.coloredSuggestionTitleTextView);
        productImageView = (ImageView) v.findViewById(R.id.coloredSuggestionImageView);
        coloredSuggestionItemFrame = (ViewGroup) v.findViewById(R.id.coloredSuggestionItemFrame);
        coloredSuggestionCardView = ((CardView) v.findViewById(R.id.coloredSuggestionCardView));
        coloredSuggestionCheckImageView = (ImageView) v.findViewById(R.id.coloredSuggestionCheckImageView);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }

    public void setItemTitle(int stringResId) {
        if (productNameTextView != null) {
            productNameTextView.setText(stringResId);
        }
    }

    public void setItemTitle(String title) {
        if (productNameTextView != null) {
            productNameTextView.setText(title);
        }
    }

    public void setBackgroundColor(String color) {
        // An empty or null color falls back to opaque white. The hex literal is parsed as a long
        // because ffffffff is outside the int range, then cast to the int bit pattern 0xFFFFFFFF.
        int normalColor = TextUtils.isEmpty(color) ? (int)Long.parseLong("ffffffff", 16) : Color.parseColor(color);
        // Pressed uses the same color as normal, so pressing shows no color change.
        int pressedColor = normalColor;
        // setBackground exists only from JELLY_BEAN, so older levels use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            coloredSuggestionCardView.setBackgroundDrawable(StateListDrawableHelper.getDrawable(normalColor, pressedColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            coloredSuggestionCardView.setBackground(StateListDrawableHelper.getDrawable(normalColor, pressedColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coloredSuggestionCardView.setBackgroundTintList(StateListDrawableHelper.getColorSelector(normalColor,
                    pressedColor));
        }
    }

    public void setTextColor(int colorInt) {
        if (productNameTextView != null) {
            productNameTextView.setTextColor(colorInt);
        }
    }

    public void setTextColorRes(int colorRes) {
        if (productNameTextView != null) {
            int color = ContextCompat.getColor(productNameTextView.getContext(), colorRes);
            productNameTextView.setTextColor(color);
        }
    }

    public void setTextColor(String colorHex) {
        if (productNameTextView != null && !TextUtils.isEmpty(colorHex)) {
            productNameTextView.setTextColor(Color.parseColor(colorHex));
        }
    }

    /**
     * Checked shows the frame drawable and the check icon. Unchecked clears the background with
     * resource 0 and hides the icon with GONE, so it takes no space.
     */
    public void checkForDeletion(boolean checked) {
        if (coloredSuggestionItemFrame != null) {
            coloredSuggestionItemFrame.setBackgroundResource(checked ? R.drawable.list_colored_suggestion_item_frame : 0);
            int visibility = checked ? View.VISIBLE : View.GONE;
            coloredSuggestionCheckImageView.setVisibility(visibility);
        }
    }

    /**
     * Disables the card and makes the root view non-clickable; does nothing when the card view is
     * absent.
     */
    public void setEnabled(boolean b) {
        if (coloredSuggestionCardView != null) {
            coloredSuggestionCardView.setEnabled(b);
            itemView.setClickable(b);
        }
    }

    /**
     * Lets a caller test for an image view before setImageViewRes, which does not check for null
     * itself.
     */
    public boolean hasImageView() {
        return productImageView != null;
    }

    public void setImageViewRes(int resId) {
        productImageView.setImageResource(resId);
    }

}
