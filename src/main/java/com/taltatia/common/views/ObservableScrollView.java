package com.taltatia.common.views;

/**
 * Scroll observation shared by the observable scrolling views.
 */
public class ObservableScrollView {

    public interface Callbacks {
        void onScrollChanged(int scrollY, int oldScrollY, float lastXTouch);
    }
}
