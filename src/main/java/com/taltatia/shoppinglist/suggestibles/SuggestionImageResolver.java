/*
 * Maps an item or category name to a drawable id. The item's own name is tried first, then its
 * category name if one is given. A fixed uncategorised drawable is returned when neither matches,
 * because getIdentifier returns 0 for a missing resource.
 */
package com.taltatia.shoppinglist.suggestibles;

import android.content.Context;

import com.taltatia.shoppinglist.R;

public class SuggestionImageResolver {

    /**
     * Resolves the image resource for a category or item, based on its name.
     */
    public static int resolveImageResForSuggestion(Context context, String name, String categoryName) {
        int imageRes = 0;

        imageRes = getResourceIdByName(context, replaceString(name));

        if (imageRes == 0 && categoryName != null) {
            imageRes = getResourceIdByName(context, replaceString(categoryName));
        }

        if (imageRes == 0) {
            return R.drawable.item_uncategorised;
        }

        return imageRes;
    }

    /**
     * Builds a resource name from a display name. For example, "Fruit & Veg" becomes "fruit &
     * veg", then "fruit and veg", then "item_fruit_and_veg", because every non-word character
     * turns into "_".
     */
    private static String replaceString(String stringToReplace) {
        String replacedString;
        replacedString = stringToReplace.toLowerCase();
        replacedString = replacedString.replaceAll("&", "and");
        replacedString = replacedString.replaceAll("\\W", "_"); // replace everything but [a-zA-Z_0-9] with "_"

        return "item_" + replacedString;
    }

    private static int getResourceIdByName(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", "com.taltatia.needed");
    }
}
