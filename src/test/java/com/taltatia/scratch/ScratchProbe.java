package com.taltatia.scratch;

import android.app.Activity;

import com.taltatia.needed.RunningApp;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibComponent;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class ScratchProbe {
    @Test
    public void probe() throws Exception {
        Timber.plant(new Timber.Tree() {
            @Override protected void log(int priority, String tag, String message, Throwable t) {
                if (!message.contains("Localytics") && !message.contains("location")) System.out.println("TIMBER " + message + (t != null ? " " + t : ""));
            }
        });
        ShoppingListLibComponent c = ShoppingListLibDependencyInjection.getComponent(RunningApp.app());
        ShoppingListManager m = c.shoppingListManager();
        long groupId = m.getCurrentOrDefaultGroupId();
        for (String name : new String[]{"Milk", "Bread"}) {
            m.createShoppingListItem(groupId, m.findProductByName(name).toBlocking().first()).toBlocking().first();
        }
        Activity main = RunningApp.startToMainScreen();
        for (int i = 0; i < 30; i++) { RunningApp.idle(); Thread.sleep(100); }
        System.out.println("TEXTS " + RunningApp.visibleTexts(main));
        System.out.println("IDS " + RunningApp.services().cognito().getIdentityIds());
        System.out.println("SYNC " + RunningApp.server().getSyncLists());
    }
}
