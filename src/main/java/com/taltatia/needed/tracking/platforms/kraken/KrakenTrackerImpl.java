/*
 * Sends each KrakenEvent by building a JSON body that adds the installation ID, a Cognito ID and
 * the user's location. It then passes that body, as a string, to the KrakenClient. Both Cognito
 * IDs come from settings storage. The authenticated one is used whenever it is stored; otherwise
 * the unauthenticated one is used.
 */
package com.taltatia.needed.tracking.platforms.kraken;

import com.taltatia.common.dependency_injection.ApplicationScope;
import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.needed.tracking.platforms.kraken.client.KrakenBodyCreator;
import com.taltatia.needed.tracking.platforms.kraken.client.KrakenClient;

import org.json.JSONObject;

import timber.log.Timber;

@ApplicationScope
public class KrakenTrackerImpl implements KrakenTracker {

    private KrakenClient client;
    private InstallationManager installationManager;
    private final SettingsStorage settingsStorage;
    private final LocationHelper locationHelper;


    public KrakenTrackerImpl(final SettingsStorage settingsStorage,
                             final InstallationManager installationManager,
                             final LocationHelper locationHelper,
                             final KrakenClient client) {
        this.installationManager = installationManager;
        this.client = client;
        this.settingsStorage = settingsStorage;
        this.locationHelper = locationHelper;
    }

    @Override
    public void trackEvent(KrakenEvent event) {
        Timber.i("start sending event.");
        // The body is built anew on every call, so each event carries the IDs and location read at
        // send time.
        String eventBody = getEventBody(event);
        client.sendEventRequest(eventBody);
    }

    public boolean hasAuthenticatedCognitoId() {
        String authenticatedCognitoId = settingsStorage.readStringValue("key_AuthenticatedCognitoId");
        // Only a null read counts as absent, so any stored value makes the authenticated ID win.
        return authenticatedCognitoId != null;
    }

    public String getUnauthenticatedCognitoId() {
        return settingsStorage.readStringValue("key_UnauthenticatedCognitoId");
    }

    public String getAuthenticatedCognitoId() {
        return settingsStorage.readStringValue("key_AuthenticatedCognitoId");
    }

    private String getEventBody(KrakenEvent event) {
        String installationId = installationManager.getInstallationId();
        // Start from the unauthenticated ID and replace it if an authenticated one exists. For
        // example, when both keys are set, the authenticated value goes into the body.
        String cognitoId = getUnauthenticatedCognitoId();
        if (hasAuthenticatedCognitoId()) {
            cognitoId = getAuthenticatedCognitoId();
        }
        JSONObject jsonObject = new KrakenBodyCreator(event)
                .setCognitoId(cognitoId)
                .setInstallationId(installationId)
                .setLocation(locationHelper.getUserLocation())
                .build();
        return jsonObject.toString();
    }

}
