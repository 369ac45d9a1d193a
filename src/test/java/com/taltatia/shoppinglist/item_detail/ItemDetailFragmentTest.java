/*
 * Drives the item detail screen under Robolectric. The test adds Milk, opens its detail from the
 * list, sets its quantity through the quantity dialog, then picks Dairy from the change-category
 * overlay. After each UI action it waits on the item the manager stores or on the activity's
 * status before checking the views. Each step is therefore checked against the saved state as well
 * as against the screen.
 */
package com.taltatia.shoppinglist.item_detail;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainView;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailFragmentTest {

    @Test
    public void quantityAndCategoryAreChangedOnTheItemDetail() {
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        UserActions.addFirstItem(main, "Milk");
        ShoppingListManager manager = ShoppingListLibDependencyInjection.getComponent(main).shoppingListManager();
        // Reads the id from the first item of the current group's list, which holds only Milk
        // here, so later waits can look the item up directly.
        long milkId = manager.getAllShoppingListItemsForId(manager.getCurrentOrDefaultGroupId()).toBlocking().first().get(0).getId();

        UserActions.row(UserActions.textView(main.findViewById(R.id.shoppingListItemsList), "Milk")).performClick();
        RunningApp.waitFor(() -> main.getStatus() == ShoppingListMainView.ITEM_DETAIL);
        View detail = main.findViewById(R.id.shoppingListFragmentContainer);

        // The new item's detail starts with the Uncategorized label, checked before anything
        // changes.
        UserActions.textView(detail, "Uncategorized");
        detail.findViewById(R.id.shoppingListDetailItemQuantityAdd).performClick();
        RunningApp.idle();
        // The idle call lets the click's fragment work run, so the dialog can be found through the
        // fragment registered under the tag quantityDialog.
        AlertDialog quantity = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("quantityDialog")).getDialog();
        ((EditText) quantity.findViewById(R.id.quantityDialogEditText)).setText(" 2 l ");
        quantity.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The typed text has spaces around it, so waiting for the stored quantity to read "2 l"
        // shows the input is trimmed before saving.
        RunningApp.waitFor(() -> "2 l".equals(manager.getShoppingListItem(milkId).getQuantity()));
        UserActions.textView(detail, "2 l");

        UserActions.textView(detail, R.id.shoppingListDetailItemCategoryButton, "Uncategorized").performClick();
        RunningApp.waitFor(() -> main.getStatus() == ShoppingListMainView.ITEM_DETAIL_CHANGE_CATEGORY);
        UserActions.row(UserActions.textView(detail.findViewById(R.id.itemDetailChangeCategoryRecyclerView), "Dairy")).performClick();

        Category dairy = manager.findCategoryByName("Dairy").toBlocking().first();
        // Compares the stored category id with Dairy's. The status wait that follows confirms the
        // overlay has closed back to the detail.
        RunningApp.waitFor(() -> manager.getShoppingListItem(milkId).getCategoryId() == dairy.getId());
        RunningApp.waitFor(() -> main.getStatus() == ShoppingListMainView.ITEM_DETAIL);
        UserActions.textView(detail, "Dairy");
    }
}
