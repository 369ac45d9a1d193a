/*
 * Gives DeeplinkDataParser one query of three ?-separated segments and checks that only the first
 * is kept. Names are trimmed and &amp; becomes &, and the colour gains a #. Broken&ff0000 has no
 * product part, and Empty's products are all blank, so both are dropped.
 */
package com.taltatia.shoppinglist.deep_linking;

import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class DeeplinkDataParserTest {

    @Test
    public void segmentsOfNameColourAndProductsAreReadAndBrokenOnesSkipped() {
        Map<Category, List<Product>> parsed = DeeplinkDataParser.getCategoriesProductsMap(
                "Fruit &amp;  Veg&4caf50& Apples ,Salt &amp; Pepper?Broken&ff0000?Empty&2196f3&,,");

        assertEquals(1, parsed.size());
        Map.Entry<Category, List<Product>> fruit = parsed.entrySet().iterator().next();
        // The two spaces after &amp; end up as one.
        assertEquals("Fruit & Veg", fruit.getKey().getName());
        assertEquals("#4caf50", fruit.getKey().getColor());
        List<String> products = new ArrayList<>();
        for (Product product : fruit.getValue()) {
            products.add(product.getName());
        }
        // " Apples " is trimmed, and the &amp; inside a product is decoded too.
        assertEquals(java.util.Arrays.asList("Apples", "Salt & Pepper"), products);
    }
}
