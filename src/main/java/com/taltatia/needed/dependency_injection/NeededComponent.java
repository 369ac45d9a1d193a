/*
 * Lists the screens and the broadcast receiver that take their dependencies from one
 * application-scoped graph. Each inject overload accepts a single concrete type, so a new screen
 * needs its own overload here before it can be injected. Callers reach the instance through
 * NeededDependencyInjection.getComponent, which reads it from the application object.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.common.dependency_injection.ApplicationScope;
import com.taltatia.needed.brochure_viewer_lite.BrochureViewerActivity;
import com.taltatia.needed.home.HomeActivity;
import com.taltatia.needed.item_detail.NeededItemDetailFragment;
import com.taltatia.needed.login.LoginScreenActivity;
import com.taltatia.needed.main.NeededShoppingListMainActivity;
import com.taltatia.needed.missing_bv.MissingBrochureViewerActivity;
import com.taltatia.needed.settings.WebActivity;
import com.taltatia.needed.tracking.platforms.localytics.NeededBroadcastReceiver;

/**
 * ApplicationScope here matches the annotation on the tracker and wrapper bindings in
 * NeededModule, which lets those bindings be shared for as long as this component lives.
 */
@ApplicationScope
public interface NeededComponent {
    void inject(BrochureViewerActivity brochureViewerActivity);
    void inject(HomeActivity homeActivity);
    void inject(NeededItemDetailFragment neededItemDetailFragment);
    void inject(LoginScreenActivity loginScreenActivity);
    void inject(NeededShoppingListMainActivity neededShoppingListMainActivity);
    void inject(MissingBrochureViewerActivity missingBrochureViewerActivity);
    void inject(WebActivity webActivity);
    void inject(NeededBroadcastReceiver neededBroadcastReceiver);
}
