/*
 * Implements those operations by delegating lookups and inserts to ShoppingListManager. Inserts
 * are wrapped in deferred Observables so they only run on subscription. Saving a product is one
 * chain: find the category by name and color, find the product in it or insert a new one,
 * increment the product's use count, then create a shopping list item in the current or default
 * group. Creating the item also sets a SettingsStorage flag. An insert that returns a negative id
 * becomes an error instead of an emitted object.
 */
package com.taltatia.shoppinglist.new_category;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewCategoryInteractorImpl implements NewCategoryInteractor {
  private ShoppingListManager mShoppingListManager;
  private SettingsStorage mSettingsStorage;

  public NewCategoryInteractorImpl(ShoppingListManager shoppingListManager, SettingsStorage settingsStorage) {
    this.mShoppingListManager = shoppingListManager;
    this.mSettingsStorage = settingsStorage;
  }

  @Override public Observable<List<Category>> getCategoriesObservable() {
    return mShoppingListManager.getAllCategoriesFromSubject();
  }

  @Override
  public Observable<ShoppingListItem> saveProductAndAddToShoppingList(String categoryName, String categoryColor, String productName) {
    // Runs on the io scheduler. If the lookup emits nothing, nothing is saved.
    // ProductSuggestionSaver also yields an empty stream when the product name is empty.
    return mShoppingListManager.findCategoryByNameAndColor(categoryName, categoryColor)
        .flatMap(new ProductSuggestionSaver(productName))
        .subscribeOn(Schedulers.io());
  }

  @Override public Observable<Category> saveCategory(final String categoryName, final String categoryColor) {
    // The found category is ignored, and createCategory inserts a new row for each item the lookup
    // emits. If the lookup emits nothing, no insert happens.
    return mShoppingListManager.findCategoryByNameAndColor(categoryName, categoryColor)
        .flatMap(new Func1<Category, Observable<Category>>() {
          @Override public Observable<Category> call(Category category) {
            return createCategory(categoryName, categoryColor);
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread());
  }

  @Override public Observable<Category> findCategoryByNameAndColor(String name, String color) {
    return mShoppingListManager.findCategoryByNameAndColor(name, color);
  }

  @NonNull private Observable<ShoppingListItem> saveShoppingListItem(Product item) {
    // The flag is written as soon as this method runs, before the returned item Observable is
    // subscribed.
    mSettingsStorage.saveBooleanValue("hasAddedItem", true);

    return mShoppingListManager.createShoppingListItem(
            mShoppingListManager.getCurrentOrDefaultGroupId(),
            item);
  }

  @Override public Observable<Category> findCategoryById(long id) {
    return mShoppingListManager.findCategoryById(id);
  }

  public Observable<Category> createCategory(final String categoryName, final String categoryColor) {
    // Deferring makes the insert happen at subscription time, once per subscription, rather than
    // when this method is called.
    return Observable.defer(new Func0<Observable<Category>>() {
      @Override
      public Observable<Category> call() {
        Category category = new Category();
        category.setName(categoryName);
        category.setColor(categoryColor);
        category.setIsUser(true);
        long id = mShoppingListManager.createNewCategory(category);
        Observable<Category> result;
        // Any id of zero or more counts as success and is copied onto the category before it is
        // emitted.
        if (id > -1) {
          category.setId(id);
          result = Observable.just(category);
        }else {
          result = Observable.error(new Throwable("Inserting of category failed. "+categoryName));
        }

        return result;
      }
    });
  }

  private Observable<ShoppingListItem> saveProductInShoppingList(final String productName, Category saveCategory) {
    return mShoppingListManager.findProductInCategory(productName, saveCategory.getId())
        .switchIfEmpty(createProduct(productName, saveCategory))
        .doOnNext(new Action1<Product>() {
          @Override
          public void call(Product product) {
            // Runs for both found and newly inserted products, so every save bumps the use count
            // once.
            mShoppingListManager.incrementProductUseCount(product.getId());
          }
        })
        .flatMap(new ShoppingListItemCreator());
  }

  private Observable<Product> createProduct(final String productName, final Category category) {
    return Observable.defer(new Func0<Observable<Product>>() {
      @Override
      public Observable<Product> call() {
        Product product = new Product();
        product.setName(productName);
        product.setIsUser(true);
        product.setCategoryId(category.getId());
        long id = mShoppingListManager.insertProduct(product);
        // The id is assigned before the check, but the product is only emitted when the id is zero
        // or more.
        product.setId(id);
        Observable<Product> result;
        if (id > -1) {
          result = Observable.just(product);
        }else {
          result = Observable.error(new Throwable("Inserting of product failed. "+productName));
        }

        return result;
      }
    });
  }

  /**
   * Bridges a saved Product into the shopping-list-item step of the flatMap chain.
   */
  private class ShoppingListItemCreator implements Func1<Product, Observable<ShoppingListItem>> {
    @Override
    public Observable<ShoppingListItem> call(Product product) {
      return saveShoppingListItem(product);
    }
  }

  /**
   * Holds the product name so the category found by the lookup can be turned into a saved product
   * and shopping list item.
   */
  private class ProductSuggestionSaver implements Func1<Category, Observable<ShoppingListItem>> {
    private final String productName;

    public ProductSuggestionSaver(String productName) {
      this.productName = productName;
    }

    @Override
    public Observable<ShoppingListItem> call(Category category) {
      return !TextUtils.isEmpty(productName) ? saveProductInShoppingList(productName, category) : Observable.<ShoppingListItem>empty();
    }
  }
}
