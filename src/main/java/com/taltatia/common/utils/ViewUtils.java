package com.taltatia.common.utils;

import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ViewUtils {
    /**
     * Fade a view's alpha out and hide it afterwards.
     *
     * @param view The view to fade out.
     */
    public static void fadeOutView(final View view) {
        // withEndAction needs API 16. Below that, the call does nothing and the view keeps its
        // alpha and visibility.
        if (Build.VERSION.SDK_INT >= 16) {
            if (view != null) {

                // GONE is set only after the fade finishes, so the view stays laid out while it
                // fades. Its alpha remains 0 afterwards.
                view.animate().alpha(0).withEndAction(new
                        Runnable() {
                            @Override
                            public void run() {
                                view.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    /**
     * Make a view visible and fade its alpha in.
     *
     * @param view The view to fade in.
     */
    public static void fadeInView(final View view) {
        if (Build.VERSION.SDK_INT >= 16) {
            if (view != null) {
                // VISIBLE is set as the animation starts so the fade can be seen. The fade shows
                // only if alpha was below 1 before.
                view.animate().alpha(1).withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Animate a view's invisibility that came from bottom to visible position.
     *
     * @param view      The view to animate.
     * @param animInId  The entrance animation id.
     */
    public static void animateIn(final View view, int animInId) {
        if (view != null && view.getContext() != null) {
            final Animation slideInBottom = AnimationUtils.loadAnimation(view.getContext(), animInId);
            // fillAfter keeps the final transform until onAnimationEnd sets the visibility and
            // clears the animation.
            slideInBottom.setFillAfter(true);
            slideInBottom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility changes only when the animation ends. clearAnimation then drops
                    // the transform kept by fillAfter, so the view stays at its laid-out position.
                    view.setVisibility(View.VISIBLE);
                    view.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(slideInBottom);
        }
    }

    /**
     * Animate a view's visibility that came from visible position to bottom.
     *
     * @param view      The view to animate.
     * @param animOutId The out animation id.
     */
    public static void animateOut(final View view, int animOutId) {
        if (view != null && view.getContext() != null) {
            final Animation slideOutBottom = AnimationUtils.loadAnimation(view.getContext(), animOutId);
            // fillAfter keeps the view at its end position until it is made GONE, so it does not
            // jump back for a frame.
            slideOutBottom.setFillAfter(true);
            slideOutBottom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    view.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(slideOutBottom);
        }
    }

    /**
     * Show action bar and animate a view's visibility that came from top to visible position.
     *
     * @param toolbar        The Toolbar instance to animate.
     * @param actionBar      The actionBar to show.
     * @param animInTopId    The animation id.
     */
    public static void showToolbar(final Toolbar toolbar, final ActionBar actionBar, int animInTopId) {
        if (toolbar != null && actionBar != null && toolbar.getContext() != null) {
            final Animation slideInTop = AnimationUtils.loadAnimation(toolbar.getContext(), animInTopId);
            slideInTop.setFillAfter(true);
            slideInTop.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The action bar is shown only after the slide-in completes, not when it
                    // starts.
                    actionBar.show();
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            toolbar.startAnimation(slideInTop);
        }
    }

    /**
     * Hide action bar and animate a view's visibility that came from visible to top position.
     *
     * @param toolbar        The Toolbar instance to animate.
     * @param actionBar      The ActionBar to hide.
     * @param animOutTopId   The out animation id.
     */
    public static void hideToolbar(final Toolbar toolbar, final ActionBar actionBar, int animOutTopId) {
        if (toolbar != null && actionBar != null && toolbar.getContext() != null) {
            final Animation slideOutTop = AnimationUtils.loadAnimation(toolbar.getContext(), animOutTopId);
            slideOutTop.setFillAfter(true);
            slideOutTop.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The action bar is hidden only after the slide-out completes, so the toolbar
                    // stays visible while it moves.
                    actionBar.hide();
                    toolbar.setVisibility(View.GONE);
                    toolbar.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            toolbar.startAnimation(slideOutTop);
        }
    }


    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(ViewGroup view, int viewId) {
        // The cast is unchecked. If T does not match the real view type, the ClassCastException is
        // raised at the caller's assignment. A null parent returns null.
        return view == null ? null : (T) view.findViewById(viewId);
    }
}
