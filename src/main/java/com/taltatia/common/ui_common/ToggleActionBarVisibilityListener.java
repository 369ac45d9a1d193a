/*
 * Callback used to ask for the action bar to be shown or hidden.
 */
package com.taltatia.common.ui_common;

public interface ToggleActionBarVisibilityListener {

    void onToggleActionBarVisibility(boolean visible);
}
