/*
 * Contract for an installation ID, an installation-or-session ID, a device type and marking a
 * fresh install. It also holds flavor name constants.
 */
package com.taltatia.common.installation;

public interface InstallationManager {

    String FLAVOR_RETALE = "retale";
    String FLAVOR_MEINPROSPEKT = "meinprospekt";
    String FLAVOR_SAMSUNG_DE = "samsung";
    String FLAVOR_KAUFDA = "kaufda";
    String FLAVOR_TALTATIA_FR = "taltatia";

    String getInstallationId();

    String getInstallationOrSessionId();

    String getDeviceType();

    void setNewInstallation();
}
