/*
 * Keeps the new-category screen's state (selected color, optional product name, source) and turns
 * a save into an Rx chain through NewCategoryInteractor. Each save first looks up the name and
 * color. A match shows a toast and resets the view. Otherwise a category is created, and when a
 * product name is set, the product is also saved to the shopping list and the category is read
 * back by the item's category id. Emitted categories send a CustomCategoryCreated tracking event.
 * Categories stream to the view from onResume until onPause, which also cancels a running save.
 */
package com.taltatia.shoppinglist.new_category;

import android.text.TextUtils;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.tracking.events.CustomCategoryCreated;
import com.taltatia.shoppinglist.tracking.events.CustomCategoryScreen;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class NewCategoryPresenterImpl implements NewCategoryPresenter {
  /**
   * Set by setView. The observers and CreateIfCategoryDoesNotExist call it, so it must be set
   * before onResume or a save.
   */
  NewCategoryView mView;
  private NewCategoryInteractor interactor;
  private Subscription categoriesSubscription;
  /**
   * Stays null until a category is tapped, so a save without a tap looks up and creates with a
   * null color.
   */
  private String categoryColor;
  private String productName;
  private Subscription saveProductSubscription;
  private String source;
  private TrackingEventNotifier trackingEventNotifier;

  private Observer<List<Category>> categoriesObserver = new Observer<List<Category>>() {
    @Override public void onCompleted() {
      Timber.d("categories load onComplete");
    }

    @Override public void onError(Throwable e) {
      Timber.e(e, "error on categories load");
    }

    @Override public void onNext(List<Category> categories) {
      // Called on the main thread because loadCategories observes there.
      mView.updateCategories(categories);
    }
  };

  private Observer<Category> createCategoryObserver = new Observer<Category>() {
    @Override public void onCompleted() {
      Timber.i("create category completed");
    }

    @Override public void onError(Throwable e) {
      Timber.e(e, "create category error");
    }

    @Override public void onNext(Category category) {
      // Fires once per emitted category. When the name already exists the chain completes without
      // onNext, so no event is sent.
      trackingEventNotifier.notifyEvent(new CustomCategoryCreated(source, category));
    }
  };

  public NewCategoryPresenterImpl(NewCategoryInteractor interactor, TrackingEventNotifier trackingEventNotifier) {
    this.interactor = interactor;
    this.trackingEventNotifier = trackingEventNotifier;
  }

  @Override
  public void onCreate() {
    trackingEventNotifier.notifyEvent(new CustomCategoryScreen());
  }

  @Override
  public void setView(NewCategoryView view) {
    mView = view;
  }

  @Override
  public void onResume() {
    loadCategories();
  }

  @Override
  public void onPause() {
    if (categoriesSubscription != null) {
      categoriesSubscription.unsubscribe();
    }
    if(saveProductSubscription != null) {
      saveProductSubscription.unsubscribe();
    }
  }

  @Override
  public void onCategorySelected(String categoryColor) {
    this.categoryColor = categoryColor;
  }

  @Override
  public void setProductName(String productName) {
    this.productName = productName;
  }

  @Override
  public void saveCategory(String categoryName) {
    // The product name decides the path. With "Milk" set, the category is created and Milk is
    // added to the shopping list; with no name, only the category is created.
    if (TextUtils.isEmpty(productName)) {
      createCategory(categoryName);
    }else {
      createCategoryWithProduct(categoryName);
    }
  }

  @Override
  public void setSource(String source) {
    this.source = source;
  }

  private void createCategory(String name) {
    // The subscription is stored so onPause can cancel it. A second save replaces the reference to
    // the first.
    saveProductSubscription = interactor
        .findCategoryByNameAndColor(name, categoryColor)
        .flatMap(new CreateIfCategoryDoesNotExist(name))
        .subscribe(createCategoryObserver);
  }

  private void createCategoryWithProduct(String categoryName) {
    saveProductSubscription = interactor.findCategoryByNameAndColor(categoryName, categoryColor)
        .flatMap(new CreateIfCategoryDoesNotExist(categoryName))
        .flatMap(new SaveProductAndShoppingListItem(categoryName))
        .flatMap(new Func1<ShoppingListItem, Observable<Category>>() {
          @Override public Observable<Category> call(ShoppingListItem shoppingListItem) {
            // The category is re-read by the item's category id, so the observer receives the
            // stored category.
            return interactor.findCategoryById(shoppingListItem.getCategoryId());
          }
        })
        .subscribe(createCategoryObserver);
  }

  private void loadCategories() {
    // Loading is subscribed on io and observed on the main thread. onPause unsubscribes, and the
    // next onResume subscribes again.
    categoriesSubscription = interactor.getCategoriesObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(categoriesObserver);
  }

  private class CreateIfCategoryDoesNotExist implements Func1<Category, Observable<Category>> {
    private final String categoryName;

    public CreateIfCategoryDoesNotExist(String categoryName) {
      this.categoryName = categoryName;
    }

    @Override
    public Observable<Category> call(Category category) {
      Observable<Category> result;
      // A non-null lookup result means the name and color already exist. The empty Observable ends
      // the chain without creating anything.
      if (category != null) {
        mView.showCategoryExistsToast(categoryName);
        mView.resetViews();
        result = Observable.empty();
      }else {
        result = interactor.saveCategory(categoryName, categoryColor);
      }
      return result;
    }
  }

  private class SaveProductAndShoppingListItem implements Func1<Category, Observable<ShoppingListItem>> {
    private final String categoryName;

    public SaveProductAndShoppingListItem(String categoryName) {
      this.categoryName = categoryName;
    }

    @Override
    public Observable<ShoppingListItem> call(Category category) {
      // Reads categoryColor and productName when the step runs, so it uses their values at that
      // moment.
      return interactor.saveProductAndAddToShoppingList(categoryName, categoryColor, productName);
    }
  }
}
