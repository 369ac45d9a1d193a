/*
 * Reads a JSON asset and turns it into a map from Category to item names. The asset's root object
 * maps each category name to an object with a "color" string and an "items" array of names.
 * importFromAsset opens and parses the asset, then hands each root entry to parseEntryIntoMap,
 * which builds the Category and its list and adds the pair to the shared map. A read failure gives
 * an empty map.
 */
package com.taltatia.shoppinglist.item_suggestions.importer;

import android.content.Context;
import android.content.res.AssetManager;

import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class ImporterImpl implements Importer {

    AssetManager assetManager;

    public ImporterImpl(Context context) {
        this.assetManager = context.getAssets();
    }

    /**
     * Imports items from specific asset
     *
     * @param assetName - name of asset, which should be imported
     */
    @Override
    public Map<Category, List<String>> importFromAsset(String assetName) {
        JsonObject rootObject;
        InputStream inputStream;
        // An IOException from opening or reading is logged and becomes an empty map. The
        // try-with-resources closes the reader, and with it the asset stream.
        try {
            inputStream = assetManager.open(assetName);
            try (Reader inputStreamReader = new InputStreamReader(inputStream)) {
                rootObject = new JsonParser().parse(inputStreamReader).getAsJsonObject();
            }
        } catch (IOException e) {
            Timber.e(e, "unable to import from asset %s", assetName);
            return Collections.emptyMap();
        }

        Set<Map.Entry<String,JsonElement>> entries = rootObject.entrySet();
        Map<Category, List<String>> categoryItemNameMap = new HashMap<>(entries.size());
        for(Map.Entry<String, JsonElement> entry : entries) {
            parseEntryIntoMap(entry, categoryItemNameMap);
        }

        return categoryItemNameMap;
    }

    /**
     * Expects the entry's value to be an object holding "color" and "items". For "Dairy" with
     * items ["Milk","Cheese"], it puts a Category named Dairy with that color, id UNASSIGNED and
     * isUser false, mapped to [Milk, Cheese].
     */
    private void parseEntryIntoMap(Map.Entry<String, JsonElement> entry, Map<Category, List<String>> categoryItemNameMap) {
        String categoryName = entry.getKey();
        JsonObject categoryObject = entry.getValue().getAsJsonObject();
        String categoryColor = categoryObject.get("color").getAsString();
        JsonArray categoryItemNames = categoryObject.get("items").getAsJsonArray();

        List<String> categoryItemList = new ArrayList<>(categoryItemNames.size());
        for(JsonElement item : categoryItemNames) {
            categoryItemList.add(item.getAsString());
        }

        Category category = new Category();
        category.setName(categoryName);
        category.setColor(categoryColor);

        categoryItemNameMap.put(category, categoryItemList);
    }
}
