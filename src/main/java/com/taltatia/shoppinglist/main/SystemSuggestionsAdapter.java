/*
 * Lays out the system suggestions list of a RecyclerView and tracks its edit and delete modes.
 * Outside delete mode the rows are an edit-suggestions button at 0, a header at 1, the
 * suggestions, and a create-category row last. Delete mode drops the button, so the header moves
 * to 0 and every other row shifts up by one. The type that getItemViewType picks selects the
 * holder in onCreateViewHolder and the bind method in onBindViewHolder. Edits, edit-mode requests
 * and deletion picks leave the adapter through two PublishSubjects and the itemsToDelete list.
 */
package com.taltatia.shoppinglist.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;
import com.taltatia.shoppinglist.suggestibles.ColoredSuggestionViewHolder;
import com.taltatia.shoppinglist.suggestibles.EditableSuggestionViewHolder;
import com.taltatia.shoppinglist.suggestibles.SuggestionEditListener;
import com.taltatia.shoppinglist.suggestibles.SuggestionEditListenerWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SystemSuggestionsAdapter extends BaseSuggestionsAdapter {

  /**
   * Codes for the fixed rows. Suggestion rows instead report their own getType(), and the same
   * switches read both kinds of code.
   */
  private static final int SYSTEM_SUGGESTIONS_HEADER = 13;
  private static final int CREATE_CATEGORY_VIEW = 14;
  private static final int EDIT_SUGGESTIONS_VIEW = 15;

  private View.OnClickListener ownCategoryButtonClickListener;
  /**
   * Changes the row layout: getItemCount, getItemViewType and getItem all shift by one when this
   * flag flips.
   */
  private boolean inDeleteMode;
  private List<Suggestible> itemsToDelete = new ArrayList<>();
  private PublishSubject<Suggestible> editFinishedSubject = PublishSubject.create();
  private PublishSubject<Suggestion> enableEditModeSubject = PublishSubject.create();
  /**
   * The EditText of the row being edited inline. It is set on edit start and cleared on edit
   * finish, so clearEditingFocus can reset it.
   */
  private EditText inlineInEditModeView;

  public SystemSuggestionsAdapter(Context context, RecyclerView recyclerView) {
    super(context, recyclerView);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    RecyclerView.ViewHolder holder;

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    switch (type) {
      // Type 0 gets the category row layout and type 5 the editable layout. Any other type,
      // including -1 from getItemViewType, falls through to the coloured suggestion layout.
      case 0:
        holder = new ColoredSuggestionViewHolder(inflater
            .inflate(R.layout.list_suggestion_category_item, parent, false));
        break;
      case SYSTEM_SUGGESTIONS_HEADER:
        holder = new ColoredSuggestionViewHolder(inflater
            .inflate(R.layout.list_system_suggestions_header_item, parent, false));
        break;
      case CREATE_CATEGORY_VIEW:
        holder = new CreateCategoryViewHolder(inflater
            .inflate(R.layout.list_create_category_item, parent, false));
        break;
      case EDIT_SUGGESTIONS_VIEW:
        holder = new ColoredSuggestionViewHolder(inflater
                .inflate(R.layout.list_edit_suggestions_view, parent, false));
        break;
      case 5:
        holder = new EditableSuggestionViewHolder(inflater
            .inflate(R.layout.list_editable_suggestion_item, parent, false));
        break;
      default:
        holder = new ColoredSuggestionViewHolder(inflater
            .inflate(R.layout.list_colored_suggestion_item, parent, false));
        break;
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // Types without their own case, including type 0 category rows, are bound by
    // bindSuggestibleItem.
    switch (getItemViewType(position)) {
      case 5:
        bindEditableItem((EditableSuggestionViewHolder) holder, position);
        break;
      case SYSTEM_SUGGESTIONS_HEADER:
        bindSystemSuggestionsHeader((ColoredSuggestionViewHolder) holder, position);
        break;
      case CREATE_CATEGORY_VIEW:
        bindCreateCategoryView((CreateCategoryViewHolder) holder, position);
        break;
      case EDIT_SUGGESTIONS_VIEW:
        bindEditSuggestionsView((ColoredSuggestionViewHolder) holder, position);
        break;
      default:
        bindSuggestibleItem((ColoredSuggestionViewHolder) holder, position);
    }
  }

  @Override
  public int getItemCount() {
    // Example: if the base class counts 3, getSuggestionsCount returns 4, giving 6 rows outside
    // delete mode and 5 inside it.
    int headerOffset = inDeleteMode ? 1 : 2;
    return getSuggestionsCount() + headerOffset;
  }

  @Override
  public int getItemViewType(int position) {
    int systemSuggestionsOffset = inDeleteMode ? 0 : 1;

    // The checks run in order: the button row at 0 outside delete mode, then the header, then the
    // last row, then the suggestion's own type. With a base count of 3 outside delete mode, 0 is
    // the button, 1 the header, 2 to 4 map to suggestions 0 to 2, and 5 is the create-category
    // row.
    return !inDeleteMode && position == 0 ? EDIT_SUGGESTIONS_VIEW :
        position == systemSuggestionsOffset ? SYSTEM_SUGGESTIONS_HEADER :
            position == getItemCount() - 1 ? CREATE_CATEGORY_VIEW :
                getItem(position) != null ? getItem(position).getType() : -1;
  }

  @Override
  public Suggestible getItem(int pos) {
    int headerOffset = inDeleteMode ? 0 : 1;

    // Returns null for the fixed rows. Outside delete mode position p maps to suggestions index p
    // - 2, and in delete mode to p - 1. The upper bound leaves out the final create-category row.
    return getSuggestionsCount() > 0
        && pos > 0
        && pos < getSuggestionsCount() + headerOffset
        && pos - headerOffset - 1 >= 0 ? suggestions.get(pos - headerOffset - 1) : null;
  }

  @Override
  protected void bindSuggestibleItem(ColoredSuggestionViewHolder holder, final int position) {
    super.bindSuggestibleItem(holder, position);
    Suggestion suggestion = (Suggestion) getItem(position);

    // Only product suggestions get a long-click listener. The cast assumes every row bound here
    // holds a Suggestion.
    if (suggestion.getType() == Suggestible.PRODUCT) {
      holder.itemView.setOnLongClickListener(new SuggestibleOnLongClickListener(suggestion, position));
    }
  }

  @Override
  int getSuggestionsCount() {
    // The extra one is the create category row, which getItemCount includes and getItem's upper
    // bound excludes.
    return super.getSuggestionsCount() + 1;
  }

  public Observable<Suggestible> getEditFinishedObservable() {
    return editFinishedSubject;
  }

  public Observable<Suggestion> getEnableEditModeSubject() {
    return enableEditModeSubject;
  }

  public List<Suggestible> getItemsToDelete() {
    return itemsToDelete;
  }

  public void toggleItemDeletion(Suggestion item) {
    // contains and remove compare with equals, so passing the same suggestion again flips it
    // between marked and unmarked. notifyDataSetChanged rebinds the rows so their checked state
    // shows.
    boolean scheduledForDeletion = itemsToDelete.contains(item);

    if (!scheduledForDeletion) {
      markItemForDeletion(item);
    } else {
      unmarkItemForDeletion(item);
    }
    notifyDataSetChanged();
  }

  public int getCategoryAdapterPosition(Category category) {
    // Returns the first loop index whose item id equals the category id, or -1 if none does. The
    // match is by id alone, so any suggestible sharing that id counts.
    int calcOffset = inDeleteMode ? 0 : 1;

    for (int pos = 0; pos < getItemCount(); pos++) {
      Suggestible suggestible = getItem(pos + calcOffset);
      if (suggestible != null && suggestible.getId() == category.getId()) {
        return pos;
      }
    }

    return -1;
  }

  public void setOnOwnCategoryButtonClickListener(View.OnClickListener listener) {
    ownCategoryButtonClickListener = listener;
  }

  public void clearEditingFocus() {
    if (inlineInEditModeView != null) {
      // Does nothing when no inline edit is in progress.
      inlineInEditModeView.setText("");
      inlineInEditModeView.clearFocus();
    }
  }

  public void setInDeleteMode(boolean inDeleteMode) {
    this.inDeleteMode = inDeleteMode;

    // Leaving delete mode drops every pending deletion. The method does not notify the adapter
    // itself, even though the row count and positions depend on this flag.
    if (!inDeleteMode) {
      itemsToDelete.clear();
    }
  }

  public int getDeletionItemsCount() {
    return itemsToDelete.size();
  }

  /**
   * Holder for the last row. Clicks on its main view go to ownCategoryButtonClickListener, which
   * has to be set before the row is clicked.
   */
  class CreateCategoryViewHolder extends RecyclerView.ViewHolder {

    private ViewGroup mainView;

    public CreateCategoryViewHolder(final View itemView) {
      super(itemView);
      mainView = (ViewGroup) itemView.findViewById(R.id.createCategoryMainView);

      mainView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ownCategoryButtonClickListener.onClick(v);
        }
      });
    }

    protected void setEnabled(boolean enabled) {
      mainView.setEnabled(enabled);
    }
  }

  private void bindEditSuggestionsView(ColoredSuggestionViewHolder holder, final int position) {
    final Button editSuggestionsModeButton = (Button)
        holder.itemView.findViewById(R.id.coloredSuggestionTitleButton);

    // A click emits on enableEditModeSubject whatever getItem returns for this row's bound
    // position.
    editSuggestionsModeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Suggestion suggestion = (Suggestion) getItem(position);
        enableEditModeSubject.onNext(suggestion);
      }
    });
  }

  private void bindCreateCategoryView(CreateCategoryViewHolder holder, int position) {
    // The create-category row is disabled while in delete mode.
    holder.setEnabled(!inDeleteMode);
  }

  private class SuggestibleOnLongClickListener implements View.OnLongClickListener {

    private final Suggestion suggestion;
    private final int position;

    public SuggestibleOnLongClickListener(Suggestion suggestion, int position) {
      this.suggestion = suggestion;
      this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
      // Only a long press outside delete mode acts. It switches modes by setting the field
      // directly, so pending deletions are not cleared, then emits the suggestion and forwards the
      // press to the click listener with the position reduced by one. Returning true consumes the
      // press; returning false leaves it to the system.
      boolean dispatched = false;
      if (!inDeleteMode) {
        inDeleteMode = true;
        enableEditModeSubject.onNext(suggestion);
        suggestibleClickListener.onItemClicked(v, position - 1, suggestion);
        dispatched = true;
      }
      return dispatched;
    }
  }

  private void markItemForDeletion(Suggestion item) {
    // Updates the list and the suggestion's checked flag together so the two stay in step.
    itemsToDelete.add(item);
    item.setChecked(true);
  }

  private void unmarkItemForDeletion(Suggestion item) {
    itemsToDelete.remove(item);
    item.setChecked(false);
  }

  private void bindSystemSuggestionsHeader(ColoredSuggestionViewHolder holder, int position) {
    holder.setTextColorRes(R.color.stone);
    holder.setItemTitle(R.string.system_suggestion_header_title);
  }

  private SuggestionEditListener suggestionEditListener = new SuggestionEditListener() {
    @Override
    public void onEditStart(EditText view, int itemPosition) {
      // Scrolls so that up to four rows sit above the edited one: item 10 scrolls to 6, and item 2
      // is clamped to 0.
      recyclerView.scrollToPosition(Math.max(0, itemPosition - 4));
      inlineInEditModeView = view;
    }

    @Override
    public void onEditFinished(Suggestion suggestion) {
      // Passes the edited suggestion to getEditFinishedObservable subscribers and forgets the
      // EditText.
      editFinishedSubject.onNext(suggestion);
      inlineInEditModeView = null;
    }
  };

  private void bindEditableItem(EditableSuggestionViewHolder holder, int position) {
    // Editable rows are disabled in delete mode. The listener wrapper carries the position and the
    // suggestion, so the edit callbacks know which row they came from.
    holder.setEnabled(!inDeleteMode);
    Suggestion editableSuggestionItem = (Suggestion) getItem(position);

    if (editableSuggestionItem != null) {
      editableSuggestionItem.bind(context, holder, position, suggestibleClickListener);
      final SuggestionEditListenerWrapper listener = new SuggestionEditListenerWrapper(position,
          editableSuggestionItem, suggestionEditListener);
      holder.setEditListener(listener);
    }
  }
}
