/*
 * Builds the app's Localytics handlers and wires them to the shared tracking event stream through
 * three registries: one for plain LocalyticsEventHandler instances, one for
 * AggregatedLocalyticsEventHandler instances and one for LocalyticsScreenHandler instances. The
 * constructor only stores its collaborators. All the work happens in
 * registerAndSubscribeToEventStream, which fills one registry and subscribes it to the
 * TrackingEventNotifier observable before moving on to the next. Every handler built here receives
 * the same LocalyticsWrapper, and the few that need stored settings or system access also get the
 * SettingsStorage and SystemWrapper held here. LocalyticsTrackerImpl calls that method once, at
 * the end of its own constructor.
 */
package com.taltatia.needed.tracking.platforms.localytics;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.EventTrackingHandlerRegisterer;
import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.AggregatedLocalyticsEventHandler;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;
import com.taltatia.needed.tracking.SystemWrapper;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.AppStartEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.FeedbackFloatingButtonPressedEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.FeedbackPressedEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.LearnMoreTappedEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.LocationDenyEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.LocationEnabledEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.LoginEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.LoginSkipEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.NoAppCancelEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.NoAppGotoStoreEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.NoAppScreenHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.OnboardingFinishedEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.PrivacyScreenHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.SLLoginScreenHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.SLLogoutHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.SecondaryMenuPressedEventHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.ShareButtonPressedHandler;
import com.taltatia.needed.tracking.platforms.localytics.event_handlers.TermsAndConditionsScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.AddHistoryScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.AddManyScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.AddSearchScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.CustomCategoryCreatedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.CustomCategoryScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.EditSuggestionsScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.GroupListScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ItemDetailScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ItemListScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ItemSuggestionDeletedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ListMemberScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.NewListCreatedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.SLFirstItemAddedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.SLInviteAcceptedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.SLInviteButtonPressedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.SLInviteRejectedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.SLListMemberButtonPressedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.SLVoiceInputPressedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.SelectCategoryScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListAddItemScreenDismissTapEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListAllUncheckedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListBrochureBookmarkedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListDeleteAllCheckedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListGroupDeletedHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListItemAddedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListItemCheckedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListItemDeletedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListItemDetailBrochureTapEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListItemEditedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListItemUncheckedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListQuantityEditedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListSystemSuggestionAddedEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.ShoppingListWelcomeEventHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.WebBrochureViewerScreenHandler;
import com.taltatia.shoppinglist.tracking.platforms.localytics.event_handlers.WelcomeScreenHandler;

/**
 * Responsible to subscribe all handlers to the {@link TrackingEventNotifier}
 */
public class LocalyticsTrackingHandlerRegisterer implements EventTrackingHandlerRegisterer {

    /**
     * Source of the observable that all three registries subscribe to; it is read only through
     * getEventObservable, inside registerAndSubscribeToEventStream.
     */
    private final TrackingEventNotifier trackingEventNotifier;

    /**
     * Receives twenty-nine handlers of type LocalyticsEventHandler, taken from both the needed and
     * shoppinglist handler packages; the only handlers given SettingsStorage or SystemWrapper are
     * in this registry.
     */
    private final TrackingHandlerRegistry<LocalyticsEventHandler> localyticsEventRegistry;
    /**
     * Receives eight AggregatedLocalyticsEventHandler instances, the shopping list item handlers
     * plus the new-list, suggestion-deleted and login handlers; each is built with the wrapper
     * alone.
     */
    private final TrackingHandlerRegistry<AggregatedLocalyticsEventHandler> aggregatedLocalyticsEventRegistry;
    /**
     * Receives sixteen LocalyticsScreenHandler instances, each built with the wrapper alone.
     */
    private final TrackingHandlerRegistry<LocalyticsScreenHandler> localyticsScreenHandlerRegistry;

    /**
     * Passed only to AppStartEventHandler, OnboardingFinishedEventHandler and
     * SLFirstItemAddedEventHandler; every other handler is built without it.
     */
    private final SettingsStorage settingsStorage;
    /**
     * Passed only to AppStartEventHandler.
     */
    private final SystemWrapper systemWrapper;
    /**
     * Passed to every handler constructed below, so every handler built here calls the same
     * wrapper object.
     */
    private final LocalyticsWrapper localyticsWrapper;

    public LocalyticsTrackingHandlerRegisterer(LocalyticsWrapper localyticsWrapper, TrackingEventNotifier trackingEventNotifier, SettingsStorage settingsStorage, SystemWrapper systemWrapper, TrackingHandlerRegistry<LocalyticsEventHandler> localyticsEventRegistry, TrackingHandlerRegistry<AggregatedLocalyticsEventHandler> aggregatedLocalyticsEventRegistry, TrackingHandlerRegistry<LocalyticsScreenHandler> localyticsScreenHandlerRegistry) {
        this.settingsStorage = settingsStorage;
        this.systemWrapper = systemWrapper;
        this.localyticsWrapper = localyticsWrapper;
        this.trackingEventNotifier = trackingEventNotifier;
        this.localyticsEventRegistry = localyticsEventRegistry;
        this.aggregatedLocalyticsEventRegistry = aggregatedLocalyticsEventRegistry;
        this.localyticsScreenHandlerRegistry = localyticsScreenHandlerRegistry;
    }

    /**
     * Runs three register-then-subscribe passes in a fixed order: plain events, aggregated events,
     * then screens. Each call creates fresh handler instances, so a second call would build and
     * register a second set instead of reusing the first; the only caller in this code,
     * LocalyticsTrackerImpl, calls it once from its constructor.
     */
    @Override
    public void registerAndSubscribeToEventStream() {
        // Within each pass every registerHandler call comes before subscribeTo, so the registry
        // holds its full handler list by the time it attaches to the stream; a new plain-event
        // handler belongs above the subscribeTo call that ends this pass.
        localyticsEventRegistry.registerHandler(new ShoppingListAddItemScreenDismissTapEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new ShoppingListItemDetailBrochureTapEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new ShoppingListQuantityEditedEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new ShoppingListWelcomeEventHandler(localyticsWrapper));
        // AppStartEventHandler is the only handler given SystemWrapper, and it gets
        // SettingsStorage as well as the wrapper.
        localyticsEventRegistry.registerHandler(new AppStartEventHandler(localyticsWrapper, settingsStorage,systemWrapper));
        localyticsEventRegistry.registerHandler(new LearnMoreTappedEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new LocationDenyEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new LocationEnabledEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new NoAppCancelEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new NoAppGotoStoreEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new FeedbackPressedEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new SecondaryMenuPressedEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new FeedbackFloatingButtonPressedEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new ShareButtonPressedHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new ShoppingListBrochureBookmarkedEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new LoginSkipEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new ShoppingListAllUncheckedEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new ShoppingListDeleteAllCheckedEventHandler(localyticsWrapper));
        // The group-deleted handler is registered as a plain event handler, while
        // NewListCreatedEventHandler goes into the aggregated registry below, so list creation and
        // group deletion are handled through different registries.
        localyticsEventRegistry.registerHandler(new ShoppingListGroupDeletedHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new ShoppingListSystemSuggestionAddedEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new CustomCategoryCreatedEventHandler(localyticsWrapper));
        // This handler and the next take SettingsStorage in addition to the wrapper, unlike their
        // neighbours in this pass.
        localyticsEventRegistry.registerHandler(new OnboardingFinishedEventHandler(localyticsWrapper, settingsStorage));
        localyticsEventRegistry.registerHandler(new SLFirstItemAddedEventHandler(localyticsWrapper, settingsStorage));
        // SLLogoutHandler is a plain event handler, whereas LoginEventHandler is registered in the
        // aggregated registry, so login and logout go through different registries.
        localyticsEventRegistry.registerHandler(new SLLogoutHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new SLInviteAcceptedEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new SLInviteRejectedEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new SLInviteButtonPressedEventHandler(localyticsWrapper));
        localyticsEventRegistry.registerHandler(new SLListMemberButtonPressedEventHandler(localyticsWrapper));
        // Last handler of the plain-event pass; a handler added after the subscribeTo call below
        // would join only after the registry is already attached.
        localyticsEventRegistry.registerHandler(new SLVoiceInputPressedEventHandler(localyticsWrapper));

        // Attaches the plain-event registry to the notifier's observable. getEventObservable is
        // called separately for each of the three registries, and each registry subscribes on its
        // own.
        localyticsEventRegistry.subscribeTo(trackingEventNotifier.getEventObservable());

        // Second pass: the aggregated handlers. LoginEventHandler from the needed package sits
        // here with the shoppinglist item, list and suggestion handlers.
        aggregatedLocalyticsEventRegistry.registerHandler(new ShoppingListItemAddedEventHandler(localyticsWrapper));
        aggregatedLocalyticsEventRegistry.registerHandler(new ShoppingListItemCheckedEventHandler(localyticsWrapper));
        aggregatedLocalyticsEventRegistry.registerHandler(new ShoppingListItemDeletedEventHandler(localyticsWrapper));
        aggregatedLocalyticsEventRegistry.registerHandler(new ShoppingListItemUncheckedEventHandler(localyticsWrapper));
        aggregatedLocalyticsEventRegistry.registerHandler(new ShoppingListItemEditedEventHandler(localyticsWrapper));
        aggregatedLocalyticsEventRegistry.registerHandler(new NewListCreatedEventHandler(localyticsWrapper));
        aggregatedLocalyticsEventRegistry.registerHandler(new ItemSuggestionDeletedEventHandler(localyticsWrapper));
        aggregatedLocalyticsEventRegistry.registerHandler(new LoginEventHandler(localyticsWrapper));

        // Attaches the aggregated registry once its eight handlers are in place.
        aggregatedLocalyticsEventRegistry.subscribeTo(trackingEventNotifier.getEventObservable());

        // Third pass: the screen handlers. NoAppScreenHandler, TermsAndConditionsScreenHandler,
        // PrivacyScreenHandler and SLLoginScreenHandler come from the needed package; the other
        // twelve come from shoppinglist.
        localyticsScreenHandlerRegistry.registerHandler(new AddManyScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new AddHistoryScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new AddSearchScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new ItemDetailScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new ItemListScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new WelcomeScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new NoAppScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new TermsAndConditionsScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new PrivacyScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new WebBrochureViewerScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new CustomCategoryScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new GroupListScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new SelectCategoryScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new SLLoginScreenHandler(localyticsWrapper));
        localyticsScreenHandlerRegistry.registerHandler(new EditSuggestionsScreenHandler(localyticsWrapper));
        // Last screen handler; any new screen handler belongs before the subscribeTo call that
        // follows.
        localyticsScreenHandlerRegistry.registerHandler(new ListMemberScreenHandler(localyticsWrapper));

        // Final subscription of the method. Once it returns, all three registries are attached and
        // all fifty-three handlers created in this method are registered.
        localyticsScreenHandlerRegistry.subscribeTo(trackingEventNotifier.getEventObservable());
    }
}
