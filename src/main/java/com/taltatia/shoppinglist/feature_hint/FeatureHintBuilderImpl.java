/*
 * Shows a ShowcaseView overlay that points at a given button, with a title and message from string
 * resources, and passes its events to a FeatureHintListener made for that hint. Both public
 * methods hand their own strings and listener to buildShowcaseView. Of the two, only the bookmark
 * hint's listener acts, recording in SettingsStorage that the hint was shown. buildShowcaseView
 * builds the overlay, then sets click handling on its okay button and on the overlay itself. Each
 * of these hides the overlay before telling the listener, and a tap on the overlay also forwards a
 * click to the showcased view.
 */
package com.taltatia.shoppinglist.feature_hint;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.R;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import javax.inject.Inject;

import timber.log.Timber;

public class FeatureHintBuilderImpl implements FeatureHintBuilder {

    /**
     * Used from the bookmark hint's listener to store the shown flag.
     */
    private final SettingsStorage settingsStorage;

    @Inject
    FeatureHintBuilderImpl(SettingsStorage settingsStorage) {
        this.settingsStorage = settingsStorage;
    }

    @Override
    public void buildFeedbackButtonHint(Activity activityContext, View feedbackTarget) {

        buildShowcaseView(activityContext, feedbackTarget, R.string.feature_hint_feedback_message,
                R.string.feature_hint_feedback_title, new FeatureHintListener() {
                    @Override
                    public void onShow() {
                        //do nothing
                    }

                    @Override
                    public void onButtonPressOrOutsideShowcasedAreaTouch() {
                        //do nothing
                    }

                    @Override
                    public void onClickShowcasedItem() {
                        //do nothing
                    }
                });
    }

    @Override
    public void buildBookmarkButtonHint(Activity activityContext, View bookmarkTarget) {

        buildShowcaseView(activityContext, bookmarkTarget, R.string.feature_hint_bookmark_message,
                R.string.feature_hint_bookmark_title, new FeatureHintListener() {
                    @Override
                    public void onShow() {
                        // The flag is stored when the overlay appears, before any tap, so the hint
                        // counts as shown whether or not the user interacts with it.
                        settingsStorage.saveBooleanValue(FeatureHintPreferences.HAS_SHOWN_BOOKMARK_HINT, true);
                    }

                    @Override
                    public void onButtonPressOrOutsideShowcasedAreaTouch() {
                        //do nothing
                    }

                    @Override
                    public void onClickShowcasedItem() {
                        //do nothing
                    }
                });
    }

    private void buildShowcaseView(Activity activityContext, final View showcasedView,
                                   int stringResMessage, int stringResTitle,
                                   final FeatureHintListener featureHintListener) {

        // hideOnTouchOutside lets a touch outside the target dismiss the overlay; the event
        // listener below only reports the overlay's appearance and such blocked touches.
        final ShowcaseView sv = new ShowcaseView.Builder(activityContext)
                .setTarget(new ViewTarget(showcasedView))
                .setStyle(R.style.CustomShowcaseTheme)
                .setContentText(stringResMessage)
                .setContentTitle(stringResTitle)
                .hideOnTouchOutside()
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {
                        //do nothing
                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
                        //do nothing
                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {
                        featureHintListener.onShow();
                        Timber.d("FeatureHintBuilder -> onShow");
                    }

                    @Override
                    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {
                        // A single gesture delivers several motion events, so reacting only to
                        // ACTION_DOWN fires the callback once per touch rather than again for move
                        // and up events.
                        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            Timber.d("FeatureHintBuilder -> touch outiside area");
                            featureHintListener.onButtonPressOrOutsideShowcasedAreaTouch();
                        }
                    }
                }).build();

        // set an OnClickListener for the okay button of the ShowcaseView
        sv.findViewById(R.id.showcase_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting a click listener replaces whatever listener the button had, so the
                // overlay is hidden here explicitly before the listener is told.
                sv.hide();
                Timber.d("FeatureHintBuilder -> press okay button");
                featureHintListener.onButtonPressOrOutsideShowcasedAreaTouch();
            }
        });

        // set an OnClickListener to the whole view to interact with the showcased item directly
        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is hidden first, then performClick runs the showcased view's own
                // click listener as if the user had tapped it directly.
                sv.hide();
                Timber.d("FeatureHintBuilder -> press showcased item");
                showcasedView.performClick();
                featureHintListener.onClickShowcasedItem();
            }
        });
    }

    /**
     * onShow fires when the overlay appears, onButtonPressOrOutsideShowcasedAreaTouch on the okay
     * button or a touch-down outside the target, and onClickShowcasedItem after the overlay is
     * tapped and the target clicked.
     */
    interface FeatureHintListener {
        void onShow();

        void onButtonPressOrOutsideShowcasedAreaTouch();

        void onClickShowcasedItem();
    }

}
