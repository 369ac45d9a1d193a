package com.taltatia.shoppinglist.add_item;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltatia.needed.RunningApp;
import com.taltatia.needed.UserActions;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The add-to-category screen, opened from the search's "add to a category" row.
 */
@RunWith(RobolectricTestRunner.class)
public class AddToCategoryScreenTest {

    @Test
    public void showsItsCategoriesWhenTheyArriveAfterTheScreenIsDrawn() throws Exception {
        ShoppingListMainActivity main = (ShoppingListMainActivity) RunningApp.startToMainScreen();
        UserActions.addFirstSuggestion(main);
        RunningApp.idle();
        Shadows.shadowOf(main).clickMenuItem(R.id.shoppingListMenuSearch);
        ((TextView) main.findViewById(R.id.shoppingListToolbarSearchEditText)).setText("Kiwi");
        RunningApp.waitFor(() -> RunningApp.visibleTexts(main).contains("Add \"Kiwi\""));

        // The io work the screen starts is held until the screen has been drawn, then run on a
        // background thread, as a slow database would deliver it.
        List<Runnable> heldIoWork = new ArrayList<>();
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(heldIoWork::add));
        try {
            ((RecyclerView) main.findViewById(R.id.shoppingListSuggestionsRecyclerView)).getChildAt(1).performClick();
            RunningApp.idle();
        } finally {
            RxJavaHooks.reset();
        }
        Thread io = new Thread(() -> heldIoWork.forEach(Runnable::run));
        io.start();
        io.join();

        RunningApp.waitFor(() -> RunningApp.visibleTexts(main).contains("Uncategorized"));
    }
}
