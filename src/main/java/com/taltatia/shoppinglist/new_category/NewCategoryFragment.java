/*
 * Runs the screen for naming a new category and picking its color from a four-column grid of
 * existing categories. Every user action goes to an injected NewCategoryPresenter, and the
 * presenter drives the screen back through NewCategoryView. The presenter is injected in onCreate.
 * In onActivityCreated it receives this fragment as its view, plus the product name and source
 * from the arguments. It starts category loading in onResume and stops it in onPause. A save
 * starts from the Done key or the save button, passes through saveCategoryWithItem, and may end
 * with the presenter calling showCategoryExistsToast and resetViews.
 */
package com.taltatia.shoppinglist.new_category;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taltatia.common.toasts.StyledToast;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.suggestibles.CategoryClickListener;
import com.taltatia.shoppinglist.suggestibles.CategoryPickerAdapter;
import com.facebook.FacebookSdk;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class NewCategoryFragment extends Fragment implements NewCategoryView, CategoryClickListener {
  @Inject protected NewCategoryPresenter mPresenter;
  /**
   * Keys for the arguments Bundle: newInstance writes them and onActivityCreated reads them back.
   */
  private static final String PRODUCT_NAME = "com.taltatia.shoppinglist.new_category.PRODUCT_NAME";
  private static final String SOURCE = "com.taltatia.shoppinglist.new_category.SOURCE";
  private Button saveCategoryButton;
  private EditText categoryNameEditText;
  private CategoryPickerAdapter mAdapter;

  /**
   * Use this instead of the constructor, because onActivityCreated only wires the presenter when
   * arguments are present.
   */
  public static NewCategoryFragment newInstance(String productName, String source) {
    NewCategoryFragment newCategoryFragment = new NewCategoryFragment();
    Bundle bundle = new Bundle();
    bundle.putString(PRODUCT_NAME, productName);
    bundle.putString(SOURCE, source);
    newCategoryFragment.setArguments(bundle);
    return newCategoryFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before mPresenter.onCreate, since the field stays null until the component fills
    // it.
    ShoppingListLibDependencyInjection.getComponent(getActivity()).inject(this);
    mPresenter.onCreate();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    View rootView = inflater.inflate(R.layout.fragment_new_category, container, false);
    initUi(rootView);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle bundle = getArguments();
    // Without arguments the presenter never gets this view, so its later callbacks would have no
    // view to call.
    if (bundle != null) {
      mPresenter.setView(this);
      String productName = bundle.getString(PRODUCT_NAME);
      String source = bundle.getString(SOURCE);
      // An empty product name is not forwarded. The presenter's productName then stays null, and a
      // save creates only the category.
      if (!TextUtils.isEmpty(productName)) {
        mPresenter.setProductName(productName);
      }
      mPresenter.setSource(source);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    mPresenter.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    mPresenter.onPause();
  }

  @Override
  public void onItemClicked(View view, int position, Category category) {
    // Only the tapped category's color is kept. The category name always comes from the text
    // field.
    if (category != null) {
      mPresenter.onCategorySelected(category.getColor());
    }
  }

  @Override
  public void updateCategories(List<Category> categories) {
    Timber.i("new-category-fragment, categories size: "+categories.size());
    // Caps the grid at twelve entries, which fill three rows of four. For example, 20 categories
    // show the first 12, and 5 categories show all 5.
    mAdapter.updateData(categories.subList(0, Math.min(categories.size(), 12)));
  }

  @Override
  public void showCategoryExistsToast(String name) {
    // The duplicate name is formatted into the string resource so the user sees which name
    // clashed.
    String categoryExistsText = getString(R.string.category_exists, name);
    StyledToast.makeText(FacebookSdk.getApplicationContext(), 1, categoryExistsText, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void resetViews() {
    // The presenter calls this after finding a duplicate, so the keyboard closes and the field is
    // emptied for another try.
    hideKeyboard();
    categoryNameEditText.setText("");
  }

  private void initUi(View rootView) {
    saveCategoryButton = (Button) rootView.findViewById(R.id.saveNewCategoryButton);
    categoryNameEditText = (EditText) rootView.findViewById(R.id.newCategoryNameEditText);
    RecyclerView reecyclerView = (RecyclerView) rootView.findViewById(R.id.newCategoryColorsRecyclerView);

    mAdapter = new CategoryPickerAdapter(getActivity(), this, true);

    reecyclerView.setHasFixedSize(true);
    // Four columns match the twelve-entry cap in updateCategories.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
    reecyclerView.setLayoutManager(gridLayoutManager);

    reecyclerView.setAdapter(mAdapter);
    categoryNameEditText.requestFocus();
    initListeners();
  }

  private void initListeners() {
    categoryNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for actions other than Done leaves them to the default editor handling.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          saveCategoryWithItem();
          handled = true;
        }
        return handled;
      }
    });
    saveCategoryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        saveCategoryWithItem();
      }
    });
  }

  private void saveCategoryWithItem() {
    // Whitespace is trimmed first, so "  Snacks " is saved as "Snacks". A blank or all-space entry
    // falls back to the default name resource.
    String categoryName = categoryNameEditText.getText().toString().trim();
    if (TextUtils.isEmpty(categoryName)) {
      categoryName = getString(R.string.new_category_default_name);
    }
    mPresenter.saveCategory(categoryName);
  }

  private void hideKeyboard() {
    // Uses the hosting activity, so this must only run while the fragment is attached, as it is
    // when the presenter calls resetViews.
    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputManager != null) {
      inputManager.hideSoftInputFromWindow(categoryNameEditText.getWindowToken(), 0);
    }
  }
}
