/*
 * Declares what the shopping-list library's object graph offers. The void inject methods fill the
 * @Inject fields of objects created outside the graph: activities, fragments, adapters and the
 * content provider. The no-argument methods hand out shared services, repositories, presenters and
 * interactors directly. Callers obtain the instance from the Application through
 * ShoppingListLibProvider, via ShoppingListLibDependencyInjection.getComponent.
 */
package com.taltatia.shoppinglist.dependency_injection;

import android.app.Application;
import android.content.Context;

import com.taltatia.common.app_dependency_resolver.FlavorFeatureResolver;
import com.taltatia.common.app_dependency_resolver.FunctionalityResolver;
import com.taltatia.common.brochures.BrochureParser;
import com.taltatia.common.brochures.BrochuresManager;
import com.taltatia.common.cards.BrochureCardBinder;
import com.taltatia.common.cards.CardDistanceBinder;
import com.taltatia.common.cards.CardLocationBinder;
import com.taltatia.common.category.CategoryHelper;
import com.taltatia.common.dependency_injection.ShoppingListScope;
import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.installation.in_app_message.InAppMessagesManager;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.network.ApiClient;
import com.taltatia.common.network.BasicConfigWrapper;
import com.taltatia.common.network.NetworkConnector;
import com.taltatia.common.network.Pikasso;
import com.taltatia.common.network.UrlBuilderFactory;
import com.taltatia.common.restapi.RestApiManager;
import com.taltatia.common.search.SearchRepository;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.settings.UserSettings;
import com.taltatia.common.tracking.GenericExceptionLogger;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.common.tracking.platforms.crashalytics.CrashlyticsExceptionLogger;
import com.taltatia.common.tracking.platforms.dynatrace.DynatraceManager;
import com.taltatia.common.tracking.platforms.facebook.FacebookWrapper;
import com.taltatia.common.tracking.platforms.google_analytics.GoogleAnalyticsTracker;
import com.taltatia.common.utils.BrochureViewStatsSettings;
import com.taltatia.shoppinglist.add_item.AddItemFragment;
import com.taltatia.shoppinglist.add_item.AddItemInteractor;
import com.taltatia.shoppinglist.add_item.AddItemPresenter;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.deep_linking.DeeplinksInterceptorActivity;
import com.taltatia.shoppinglist.group_list.GroupListFragment;
import com.taltatia.shoppinglist.item_detail.ItemDetailFragment;
import com.taltatia.shoppinglist.item_detail.ItemDetailInteractor;
import com.taltatia.shoppinglist.item_detail.ItemDetailPresenter;
import com.taltatia.shoppinglist.item_detail.ItemDetailRecyclerAdapter;
import com.taltatia.shoppinglist.item_list.ItemListAdapter;
import com.taltatia.shoppinglist.item_list.ItemListFragment;
import com.taltatia.shoppinglist.item_list.ItemListInteractor;
import com.taltatia.shoppinglist.item_list.ItemListPresenter;
import com.taltatia.shoppinglist.login.LoginInteractor;
import com.taltatia.shoppinglist.login.LoginPresenter;
import com.taltatia.shoppinglist.login.platforms.facebook.FacebookLoginManager;
import com.taltatia.shoppinglist.login.platforms.google.GoogleLoginManager;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainInteractor;
import com.taltatia.shoppinglist.main.ShoppingListMainPresenter;
import com.taltatia.shoppinglist.new_category.NewCategoryFragment;
import com.taltatia.shoppinglist.new_category.NewCategoryInteractor;
import com.taltatia.shoppinglist.new_category.NewCategoryPresenter;
import com.taltatia.shoppinglist.operations.ShoppingListManager;
import com.taltatia.shoppinglist.operations.ShoppingListOperations;
import com.taltatia.shoppinglist.participants.ParticipantFragment;
import com.taltatia.shoppinglist.provider.ShoppingListProvider;
import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractor;
import com.taltatia.shoppinglist.suggestibles.CategoryPickerAdapter;
import com.taltatia.shoppinglist.sync.SyncInteractor;

@ShoppingListScope
public interface ShoppingListLibComponent {

    /**
     * Called from DeeplinksInterceptorActivity.onCreate before the deeplink is handled; it sets
     * mUrlBuilderFactory on the given activity.
     */
    void inject(DeeplinksInterceptorActivity deeplinksInterceptorActivity);

    //------------------------------------------------------------------------
    // Common dependencies
    //------------------------------------------------------------------------

    ApiClient apiClient();

    /**
     * Of the common services from apiClient() through userSettings(), only CognitoWrapper is bound
     * in ShoppingListModule. The others need bindings from elsewhere in the graph for this
     * component to be built.
     */
    Application application();

    BasicConfigWrapper basicConfigWrapper();

    BrochureCardBinder brochureCardBinder();

    BrochureViewStatsSettings brochureViewStatsSettings();

    BrochuresManager brochuresManager();

    BrochureParser brochuresParser();

    CardDistanceBinder cardDistanceBinder();

    CardLocationBinder cardLocationBinder();

    CategoryHelper categoryHelper();

    CognitoWrapper cognitoWrapper();

    Context context();

    CrashlyticsExceptionLogger crashlyticsExceptionLogger();

    DynatraceManager dynatraceManager();

    FacebookWrapper facebookWrapper();

    FlavorFeatureResolver flavorFeatureResolver();

    FunctionalityResolver functionalityResolver();

    GenericExceptionLogger genericExceptionLogger();

    GoogleAnalyticsTracker googleAnalyticsTracker();

    InAppMessagesManager inAppMessagesManager();

    InstallationManager installationManager();

    LocationHelper locationHelper();

    NetworkConnector networkConnector();

    Pikasso pikasso();

    RestApiManager restApiManager();

    /**
     * The method name and the return type differ. Lookups are keyed by the SearchRepository type,
     * so the name only matters to callers.
     */
    SearchRepository searchManager();

    SettingsStorage settingsStorage();

    TrackingEventNotifier trackingEventNotifier();

    /**
     * The same UrlBuilderFactory binding supplies the field that DeeplinksInterceptorActivity uses
     * to open the feedback page.
     */
    UrlBuilderFactory urlBuilderFactory();

    UserSettings userSettings();

    //------------------------------------------------------------------------
    // Repositories
    //------------------------------------------------------------------------

    ShoppingListManager shoppingListManager();

    /**
     * ShoppingListManager and ShoppingListOperations are both scoped in ShoppingListModule, and
     * the latter resolves to ShoppingListDbOperator. These methods therefore keep returning one
     * shared instance per component.
     */
    ShoppingListOperations shoppingListOperations();

    /**
     * SyncInteractor is bound without a scope, so each call builds a new interactor unless
     * SyncInteractorImpl carries a scope itself.
     */
    SyncInteractor syncInteractor();

    //-------------------------------------------------------------------------------------------
    // Presenters
    //---------------------------------------------------------------------------------------------

    ShoppingListMainPresenter shoppingListMainPresenter();

    /**
     * The presenters and interactors in this section are unscoped bindings. A caller that needs
     * state to persist across calls must hold on to the returned object rather than call again.
     */
    ShoppingListMainInteractor shoppingListMainInteractor();

    /**
     * The declared return type is the interface, which ShoppingListModule maps to
     * ShoppingListMainSearchInteractorImpl.
     */
    ShoppingListMainSearchInteractor shoppingListMainSearchInteractorImpl();

    ItemListPresenter itemListPresenter();

    ItemListInteractor itemListInteractor();

    ItemDetailPresenter itemDetailPresenter();

    AddItemPresenter addItemPresenter();

    AddItemInteractor addItemInteractor();

    NewCategoryPresenter newCategoryPresenter();

    NewCategoryInteractor newCategoryInteractor();

    ItemDetailInteractor itemDetailInteractor();

    LoginInteractor loginInteractor();

    LoginPresenter loginPresenter();

    /**
     * The Facebook and Google login managers are unscoped, so each call returns the result of a
     * fresh resolution of their Impl bindings.
     */
    FacebookLoginManager facebookLoginManager();

    GoogleLoginManager googleLoginManager();

    //------------------------------------------------------------------------
    // Activities
    //------------------------------------------------------------------------

    void inject(ShoppingListMainActivity shoppingListMainActivity);

    //------------------------------------------------------------------------
    // Content Providers
    //------------------------------------------------------------------------

    void inject(ShoppingListProvider shoppingListProvider);

    //------------------------------------------------------------------------
    // Fragments
    //------------------------------------------------------------------------

    void inject(GroupListFragment groupListFragment);

    /**
     * Each inject overload is chosen at compile time from the argument's static type. A subclass
     * passed here only gets the fields declared in ItemListFragment and its superclasses filled,
     * not its own.
     */
    void inject(ItemListFragment itemListFragment);

    void inject(ItemDetailFragment itemDetailFragment);

    void inject(AddItemFragment addItemFragment);

    void inject(NewCategoryFragment newCategoryFragment);

    void inject(ParticipantFragment participantFragment);

    //------------------------------------------------------------------------
    // Adapters
    //------------------------------------------------------------------------

    void inject(ItemListAdapter itemListAdapter);

    /**
     * Adapters are not created by the graph, so code that constructs a CategoryPickerAdapter must
     * call this before the adapter reads its injected fields.
     */
    void inject(CategoryPickerAdapter adapter);

    void inject(ItemDetailRecyclerAdapter itemDetailRecyclerAdapter);

}
