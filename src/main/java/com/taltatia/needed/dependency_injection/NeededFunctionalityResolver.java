/*
 * Reports whether one specific external brochure viewer activity is installed, by asking the
 * PackageManager which activities match an explicit intent.
 */
package com.taltatia.needed.dependency_injection;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.taltatia.common.app_dependency_resolver.FunctionalityResolver;

import java.util.List;

public class NeededFunctionalityResolver implements FunctionalityResolver {

    /**
     * An explicit intent naming one package and one activity class. The static block builds it
     * once, and every instance shares it.
     */
    private static final Intent RETALE_BV_INTENT = new Intent();
    static {
        RETALE_BV_INTENT.setClassName("com.retale.android", "com.taltatia.kaufda.brochure_viewer.ViewerActivity");
    }

    Context mContext;

    public NeededFunctionalityResolver(Context context) {
        mContext = context;
    }

    @Override
    public boolean hasBrochureViewer() {
        PackageManager pm = mContext.getPackageManager();
        // The flags value is passed as given. An empty result means no installed activity matches
        // the named component, so hasBrochureViewer returns false.
        List<ResolveInfo> list = pm.queryIntentActivities(RETALE_BV_INTENT, 64);
        return list.size() > 0;
    }
}
