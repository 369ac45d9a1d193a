/*
 * Turns a deeplink payload into a map from Category to its Product list. getCategoriesProductsMap
 * splits the payload into category segments on "?" and each segment into a name, a hex color and
 * comma-separated products. Every value passes through normalizeValue before the model objects are
 * built, and segments of the wrong shape are dropped without error.
 */
package com.taltatia.shoppinglist.deep_linking;

import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class DeeplinkDataParser {

    public static Map<Category, List<Product>> getCategoriesProductsMap(String deeplinkData) {
        Map<Category, List<Product>> resultMap = new HashMap<>();
        // A null payload throws here. For example, "Fruit&ff0000&apple,pear?Dairy&00ff00&milk"
        // gives two segments and a map with two entries.
        String[] categories = deeplinkData.split("\\?");
        for (String c : categories) {
            //The regex splits on every "&" except the ones that start an escaped "&amp;"
            String[] elements = c.split("&(?!amp;)");
            // Segments with fewer or more than three fields are skipped. An empty trailing field
            // is dropped by split, so "Fruit&ff0000&" also fails this check.
            if (elements.length == 3) {
                String categoryName = elements[0];
                String categoryColor = "#" + elements[1].trim();
                String productsValues = elements[elements.length - 1];
                String[] products = productsValues.split(",");
                Category category = new Category();
                category.setName(normalizeValue(categoryName));
                category.setColor(normalizeValue(categoryColor));
                List<Product> productsList = new ArrayList<>();
                for (String s : products) {
                    Product p = new Product();
                    p.setName(normalizeValue(s));
                    productsList.add(p);
                }
                // A products field made only of commas, such as ",,", splits to zero entries, so
                // the category is left out of the map.
                if (productsList.size() > 0) {
                    resultMap.put(category, productsList);
                }
                Timber.i("elements: %s | %s | %s ", categoryName, categoryColor, products);
            }
        }
        return resultMap;
    }


    /**
     * Lower-cases the whole string, then upper-cases its first character, so "mILK" becomes
     * "Milk". An empty string makes substring(0, 1) throw StringIndexOutOfBoundsException.
     */
    private static String normalizeCase(String element) {
        String normalizedCase;
        normalizedCase = element.toLowerCase();
        normalizedCase = normalizedCase.substring(0, 1).toUpperCase() + normalizedCase.substring(1,
                normalizedCase.length());
        return normalizedCase;
    }

    /**
     * "&amp;" is decoded to "&", and whitespace runs are collapsed to one space, only when the
     * escape is present.
     */
    private static String normalizeValue(String element) {
        // Trimming happens in every case. For example, " Salt &amp;  Pepper " becomes "Salt &
        // Pepper".
        String normalizedElement = element.trim();
        if (element.contains("&amp;")) {
            normalizedElement = normalizedElement.replace("&amp;", "&");
            normalizedElement = normalizedElement.replaceAll("\\s+", " ");
        }

        return normalizedElement;
    }

}
