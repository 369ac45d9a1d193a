/*
 * A Robolectric test that shares a one-item list through the toolbar's share action and checks the
 * chooser intent the app starts, and the send intent inside it.
 */
package com.taltatia.shoppinglist.main;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.shoppinglist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListShareTest {

    @Test
    public void theListIsSharedAsText() {
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        UserActions.addFirstItem(main, "milk");
        // The title is read before sharing, since the share subject is expected to equal it.
        String title = main.getSupportActionBar().getTitle().toString();

        ((Toolbar) main.findViewById(R.id.shoppingListToolbar)).getMenu()
                .performIdentifierAction(R.id.shoppingListMenuShare, 0);

        // The chooser is started asynchronously, so the shadow application's next started activity
        // is polled.
        Intent chooser = RunningApp.waitFor(() -> shadowOf(RunningApp.app()).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(title, share.getStringExtra(Intent.EXTRA_SUBJECT));
        // One line per item ending in a newline; the item added as "milk" is expected shown as
        // "Milk".
        assertEquals("\u2610 Milk\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
