package com.taltatia.needed.tracking;

import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibComponent;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.operations.ShoppingListManager;
import com.taltatia.standin.AdjustStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Adjust events reach the Adjust stand-in through the SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdjustTrackingTest {

    private static final String APP_START = "h5mpf8";
    private static final String ITEM_ADDED = "3x22oq";

    @Test
    public void appStartAndItemAddedArrive() {
        AdjustStandIn.INSTANCE.clear();
        ShoppingListLibComponent component = ShoppingListLibDependencyInjection.getComponent(RunningApp.app());
        ShoppingListManager manager = component.shoppingListManager();
        long groupId = manager.getCurrentOrDefaultGroupId();
        manager.createShoppingListItem(groupId, manager.findProductByName("Milk").toBlocking().first()).toBlocking().first();
        RunningApp.startToMainScreen();
        RunningApp.waitFor(() -> AdjustStandIn.INSTANCE.getEventTokens().contains(APP_START));

        manager.createShoppingListItem(groupId, manager.findProductByName("Bread").toBlocking().first()).toBlocking().first();
        RunningApp.waitFor(() -> AdjustStandIn.INSTANCE.getEventTokens().contains(ITEM_ADDED));
    }
}
