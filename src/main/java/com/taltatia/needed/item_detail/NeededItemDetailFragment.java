/*
 * Specialises the shared item-detail fragment for this app by injecting a location helper and an
 * exception logger in onCreate. It turns a retry on error 1 into a jump to the app's permission
 * screen or the system location settings. Brochures open either through an ACTION_VIEW intent with
 * a custom-scheme URI or through the in-app lite viewer activity. When the viewer is missing, the
 * built viewer intent and a tracking query are both handed to a fallback activity. Both query
 * builders read the user location from the injected helper, so injection in onCreate must have run
 * before any brochure method is called.
 */
package com.taltatia.needed.item_detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.tracking.GenericExceptionLogger;
import com.taltatia.needed.R;
import com.taltatia.needed.brochure_viewer_lite.BrochureViewerActivity;
import com.taltatia.needed.dependency_injection.NeededDependencyInjection;
import com.taltatia.needed.missing_bv.MissingBrochureViewerActivity;
import com.taltatia.shoppinglist.item_detail.ItemDetailFragment;

import javax.inject.Inject;

public class NeededItemDetailFragment extends ItemDetailFragment {

	@Inject LocationHelper mLocationHelper;

	@Inject
    GenericExceptionLogger mGenericExceptionLogger;

	/**
	 * The item ID goes into the arguments bundle under a fully qualified key string; arguments set
	 * here are restored by the framework when the fragment is re-created.
	 */
	public static NeededItemDetailFragment newInstance(long itemId) {
        NeededItemDetailFragment itemDetailFragment = new NeededItemDetailFragment();

        Bundle args = new Bundle();
        args.putLong("com.taltatia.shoppinglist.item_detail.EXTRA_SHOPPING_LIST_ITEM_ID", itemId);
        itemDetailFragment.setArguments(args);

        return itemDetailFragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Injection runs after super.onCreate and uses the hosting activity; the injected fields
        // stay null until this line has run.
        NeededDependencyInjection.getComponent(getActivity()).inject(this);
	}
	
	@Override
	public void onRetryButtonClick(int error) {
		// The base handling always runs first; only error code 1 adds the settings redirect below,
		// and other codes get nothing more here.
		super.onRetryButtonClick(error);
		
		// error 1: no location available
		if (error == 1) {
			try {
				// Without fine-location permission the user is sent to this app's details screen
				// to grant it; with it granted, to the system location-source settings. In both
				// branches the hosting activity finishes after the launch.
				if (!hasPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
					Intent viewIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					// The package URI names the package explicitly, so it has to match the
					// installed package for the details screen to show this app.
					viewIntent.setData(Uri.parse("package:com.taltatia.needed"));

					startActivity(viewIntent);

					getActivity().finish();
				} else {
					Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

					startActivity(viewIntent);

					getActivity().finish();
				}
			} catch (ActivityNotFoundException anfe) {
				// Reached when no activity handles the settings action; finish() is skipped, so
				// the screen stays open and a long toast shows a message formatted with the
				// feedback address string.
				Toast.makeText(
					getActivity(),
					getString(R.string.no_location_exception_toast, getString(R.string.feedbackMail)),
					Toast.LENGTH_LONG)
					.show();
			}
		}
	}

    @Override
    public void openBrochureViewer(long brochureId, int pageNumber, String itemTitle) {
        Intent viewIntent = buildBrochureViewerIntent(brochureId, pageNumber, itemTitle);
        startActivity(viewIntent);
    }

    @Override
    public void openBrochureViewerLite(long brochureId, int pageNumber, String publisherName, String itemTitle) {
        // Explicit intent to the in-app lite viewer; note that itemTitle is stored under
        // "brochure_title" and publisherName under "published_title".
        Intent viewIntent = new Intent(getActivity(), BrochureViewerActivity.class);

        viewIntent.putExtra("brochure_id", brochureId);
        viewIntent.putExtra("page_number", pageNumber);
        viewIntent.putExtra("brochure_title", itemTitle);
        viewIntent.putExtra("published_title", publisherName);

        startActivity(viewIntent);
    }

    @Override
    public void showMissingBrochureViewerDialog(long brochureId, int pageNumber,
                                                String itemTitle, String publisherName) {
        // The fallback activity gets the complete viewer intent as an extra plus the tracking
        // query, so it has both without rebuilding them.
        Intent dialogIntent = new Intent(getActivity(), MissingBrochureViewerActivity.class);

        // add dialog properties
        dialogIntent.putExtra("key_brochureViewerIntent",
                buildBrochureViewerIntent(brochureId, pageNumber, itemTitle));
        dialogIntent.putExtra("key_adjustQuery",
                buildAdjustQuery(brochureId, pageNumber, itemTitle, publisherName));
        startActivity(dialogIntent);
    }

	/**
	 * Returns true only if every listed permission is granted and stops at the first denied one.
	 * Below API 23 no check is made and the result is true; an empty argument list also yields
	 * true.
	 */
	private boolean hasPermissions(String... permissions) {
		boolean result = true;

		if (Build.VERSION.SDK_INT >= 23) {
			for (String perms : permissions) {
				result = getActivity().checkSelfPermission(perms) == PackageManager.PERMISSION_GRANTED;

				if (!result) {
					break;
				}
			}
		}

		return result;
	}

	private Intent buildBrochureViewerIntent(long brochureId, int pageNumber, String itemTitle) {
		Intent viewIntent = new Intent(Intent.ACTION_VIEW);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("retale")
            .authority("brochureviewer")
            .appendPath(String.valueOf(brochureId))
            .appendPath(String.valueOf(pageNumber))
            .encodedQuery(buildIntentQuery(itemTitle));

        Uri uri = builder.build();
        viewIntent.setData(uri);

        return viewIntent;
	}

    @NonNull
    private String buildIntentQuery(String itemTitle) {
        StringBuilder intentQuery = new StringBuilder();
        // Only the title is encoded, e.g. "whole milk" becomes "whole%20milk"; the pageType value
        // is a fixed literal.
        intentQuery.append("query=").append(Uri.encode(itemTitle)).append("&pageType=EXT_SLAPP_ItemDetails");

        // Coordinates are added only when a location exists, e.g. 52.5 and 13.4 append
        // "&viewLat=52.5&viewLng=13.4" using the default double-to-string form.
        if (mLocationHelper.getUserLocation() != null) {
            intentQuery.append("&viewLat=")
                    .append(mLocationHelper.getUserLocation().getLatitude())
                    .append("&viewLng=")
                    .append(mLocationHelper.getUserLocation().getLongitude());
        }
        return intentQuery.toString();
    }

    @NonNull
    private String buildAdjustQuery(long brochureId, int pageNumber, String itemTitle, String publisherName) {
        // Example: brochure 42, page 3, title "Milk", publisher "Shop" gives
        // "brochureId=42&brochurePage=3&encodedClippingTitle=Milk&source=slapp&campaign=Milk&adgroup=Shop".
        // The encoded title appears twice.
        String dialogIntentQuery = "brochureId=" + brochureId
            + "&brochurePage=" + pageNumber + "&encodedClippingTitle=" + Uri.encode(itemTitle)
            + "&source=slapp&campaign=" + Uri.encode(itemTitle) + "&adgroup=" + Uri.encode(publisherName);
        // The keys here are lat and lng, unlike viewLat and viewLng in the viewer query.
        if (mLocationHelper.getUserLocation() != null) {
            dialogIntentQuery = dialogIntentQuery
                + "&lat=" + mLocationHelper.getUserLocation().getLatitude()
                + "&lng=" + mLocationHelper.getUserLocation().getLongitude();
        }
        return dialogIntentQuery;
    }
}
