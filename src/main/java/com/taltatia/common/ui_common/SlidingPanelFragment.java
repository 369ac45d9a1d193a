/*
 * Contract for fragments with a sliding panel, asked to dismiss it when needed and to return a
 * boolean result.
 */
package com.taltatia.common.ui_common;

public interface SlidingPanelFragment {

    boolean dismissPanelIfNecessary();
}
