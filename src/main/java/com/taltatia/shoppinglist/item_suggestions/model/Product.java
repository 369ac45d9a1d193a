package com.taltatia.shoppinglist.item_suggestions.model;

/**
 * Product model, one row of the productList table.
 */
public class Product {

    private long id;
    private String name;
    private boolean isUser;
    private int useCount;
    private long categoryId;
    private boolean isSystemSuggestion;

    /**
     * Every new Product starts with id -1, meaning it has no row yet.
     */
    public Product() {
        this.id = -1L;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setIsUser(boolean isUser) {
        this.isUser = isUser;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isSystemSuggestion() {
        return isSystemSuggestion;
    }

    public void setIsSystemSuggestion(boolean isSystemSuggestion) {
        this.isSystemSuggestion = isSystemSuggestion;
    }
}
