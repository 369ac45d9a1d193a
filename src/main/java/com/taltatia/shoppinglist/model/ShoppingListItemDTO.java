/*
 * Builds the JSON form of a shopping list item from a ShoppingListItem and its Category. The
 * factory turns the checked flag and the change time into strings and a null quantity into "". The
 * local item id is kept on the object but is transient, so Gson never writes or reads it. equals
 * and hashCode compare only title, quantity, checked and the two category fields, so they decide
 * when two items in the parent list DTO's set count as the same.
 */
package com.taltatia.shoppinglist.model;

import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.google.gson.annotations.SerializedName;

public class ShoppingListItemDTO {

    /**
     * Private, so code outside this class creates instances only through of, while Gson can still
     * use this constructor when reading JSON.
     */
    private ShoppingListItemDTO(){
    }

    /**
     * item and category must both be non-null, since their getters are called directly. A null
     * quantity is sent as "".
     */
    public static ShoppingListItemDTO of(final ShoppingListItem item, final Category category){
        return of(item.getId(), item.getTitle(), category.getName(), category.getColor(), item.getLastStateChanged(),item.getQuantity() == null ? "" : item.getQuantity(), item.isChecked());
    }

    private static ShoppingListItemDTO of(final long localItemId, final String title, final String categoryName, final String categoryColor, final long lastStateChanged, final String quantity, final boolean checked){
        final ShoppingListItemDTO shoppingListItemDTO = new ShoppingListItemDTO();
        shoppingListItemDTO.localItemId = localItemId;
        // Turns the time into decimal text, so 1500 becomes "1500". Likewise checked becomes
        // "true" or "false".
        shoppingListItemDTO.lastStateChanged = Long.toString(lastStateChanged);
        shoppingListItemDTO.title = title;
        shoppingListItemDTO.quantity = quantity;
        shoppingListItemDTO.checked = Boolean.toString(checked);
        shoppingListItemDTO.categoryName = categoryName;
        shoppingListItemDTO.categoryColor = categoryColor;
        return shoppingListItemDTO;
    }

    /**
     * Being transient, this is null on any instance read back from JSON.
     */
    private transient Long localItemId;
    private String lastStateChanged;
    /**
     * The title is written to and read from JSON under the key "name".
     */
    @SerializedName("name")
    private String title;
    private String quantity;
    private String checked;
    private String categoryName;
    private String categoryColor;

    @Override
    public int hashCode() {
        // Leaves out localItemId and lastStateChanged, so two unchecked "Milk" entries with
        // quantity "" in the same category hash and compare equal, and a set keeps only one of
        // them.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (quantity != null ? quantity.hashCode() : 0);
        result = 31 * result + (checked != null ? checked.hashCode() : 0);
        result = 31 * result + (categoryName != null ? categoryName.hashCode() : 0);
        result = 31 * result + (categoryColor != null ? categoryColor.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ShoppingListItemDTO that = (ShoppingListItemDTO) o;

        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (quantity != null ? !quantity.equals(that.quantity) : that.quantity != null) {
            return false;
        }
        if (checked != null ? !checked.equals(that.checked) : that.checked != null) {
            return false;
        }
        if (categoryName != null ? !categoryName.equals(that.categoryName) : that.categoryName != null) {
            return false;
        }
        if (categoryColor != null ? !categoryColor.equals(that.categoryColor) : that.categoryColor != null) {
            return false;
        }

        return true;
    }

    public Long getLocalItemId() {
        return localItemId;
    }

    public String getLastStateChanged() {
        return lastStateChanged;
    }

    public String getTitle() {
        return title;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getChecked() {
        return checked;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryColor() {
        return categoryColor;
    }
}
