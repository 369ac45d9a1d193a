/*
 * Groups products by category, keeping categories in the order their first product appears. As an
 * RxJava zip function it first indexes the category list by id, then walks the products in order,
 * looking up each one's category and appending the product to that category's list, which is
 * created the first time the category is seen.
 */
package com.taltatia.shoppinglist.search;

import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func2;

public class CategoryProductMapAssembler implements Func2<List<Product>, List<Category>, Map<Category, List<Product>>> {
    @Override
    public Map<Category, List<Product>> call(List<Product> products, List<Category> categories) {
        LinkedHashMap<Category, List<Product>> resultsMap = new LinkedHashMap<>();

        Map<Long, Category> categoriesHelper = new HashMap<>();

        if (categoriesHelper.size() == 0) {
            for (Category c : categories)
                categoriesHelper.put(c.getId(), c);
        }

        for (Product p : products) {
            // A product whose category id matches no category gets a null key, which LinkedHashMap
            // accepts, so such products gather under null.
            Category category = categoriesHelper.get(p.getCategoryId());
            if (resultsMap.get(category) == null) {
                List<Product> productsList = new ArrayList<>();
                productsList.add(p);

                resultsMap.put(category, productsList);
            } else {
                List<Product> productsList = resultsMap.get(category);
                productsList.add(p);
            }
        }

        return resultsMap;
    }
}
