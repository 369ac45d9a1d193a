package com.taltatia.shoppinglist.views;

import com.taltatia.shoppinglist.R;

/**
 * Chooses a different image resource for a given group identifier.
 */
public class GroupImageResourceChooser {

    /**
     * Loads an image resource for a given group identifier. The assignment needs to be consistent,
     * meaning the same group id should always return the same image resource.
     *
     * @param id
     *      The unique identifier for the group.
     *
     * @return
     *      The resource for the loaded image.
     */
    public static int getGroupImageResourceForId(long id) {
        int resId;
        // The cast binds before the modulo, so only the low 32 bits of the id count. A negative
        // remainder falls to the default image. For example, id 7 gives 2, the "b" background.
        switch((int) id % 5) {
            case 0:
                resId = R.drawable.shopping_list_bg_wide_a;
                break;
            case 2:
                resId = R.drawable.shopping_list_bg_wide_b;
                break;
            case 3:
                resId = R.drawable.shopping_list_bg_wide_c;
                break;
            case 4:
                resId = R.drawable.shopping_list_bg_wide_d;
                break;
            // Remainder 1 shares the default branch, so the plain background covers it and any
            // other value.
            case 1:
            default:
                resId = R.drawable.shopping_list_bg_wide;
                break;
        }
        return resId;
    }
}
