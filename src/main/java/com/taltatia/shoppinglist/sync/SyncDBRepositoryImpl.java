package com.taltatia.shoppinglist.sync;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.ShoppingListDatasetDTO;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.model.ShoppingListItemDTO;
import com.taltatia.shoppinglist.operations.ShoppingListManager;
import com.taltatia.shoppinglist.participants.Participant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.keyvalue.MultiKey;

public class SyncDBRepositoryImpl implements SyncDBRepository {

    private ShoppingListManager shoppingListManager;
    private SettingsStorage settingsStorage;

    public SyncDBRepositoryImpl(ShoppingListManager shoppingListManager, SettingsStorage settingsStorage) {
        this.shoppingListManager = shoppingListManager;
        this.settingsStorage = settingsStorage;
    }

    @Override
    public void deleteItems(Set<ShoppingListItemDTO> itemDTOs) {
        for (ShoppingListItemDTO itemDTO : itemDTOs) {
            // Items without a title are skipped, matching addItems, which never inserts them.
            if (itemDTO.getTitle() == null || itemDTO.getTitle().isEmpty()) {
                continue;
            }

            // Deletion goes through the local item id carried in the DTO.
            ShoppingListItem localItem = shoppingListManager.getShoppingListItem(itemDTO.getLocalItemId());
            shoppingListManager.quietlyDeleteItem(localItem);
        }
    }

    @Override
    public void addItems(Set<ShoppingListItemDTO> itemDTOs, Long listForeignId) {
        // The map is built once per call. createCategory adds to it, so several items with the
        // same new category create that category only once.
        Map<MultiKey, Category> nameAndColorCategoryMap = getNameAndColorCategoryMap();
        // Unlike updateGroup, there is no null check; a group with listForeignId has to exist.
        ShoppingListGroup shoppingListGroup = shoppingListManager.getListGroupByForeignId(listForeignId);
        long localGroupId = shoppingListGroup.getId();

        for (ShoppingListItemDTO itemDTO : itemDTOs) {
            // The category is resolved, and possibly created, before the title check, so an item
            // with an empty title can still create a category.
            Long localCategoryId = getCategoryId(nameAndColorCategoryMap, itemDTO);

            if(itemDTO.getTitle() != null && !itemDTO.getTitle().isEmpty()) {
                insertItem(itemDTO, localGroupId, localCategoryId);
            }
        }

        // The flag is set even when no item was inserted.
        settingsStorage.saveBooleanValue("hasAddedItem", true);
    }

    @Override
    public void updateGroup(long currentLocalForeignGroupId, ShoppingListDatasetDTO datasetDTO) {
        // A list the server has just given its id is found by its local id: lists never synced all
        // share foreign id 0.
        ShoppingListGroup shoppingListGroup = datasetDTO.getLocalId() != 0 ? shoppingListManager.getListGroupById(datasetDTO.getLocalId())
                : shoppingListManager.getListGroupByForeignId(currentLocalForeignGroupId);

        if(shoppingListGroup != null) {
            // After this the group is found under the dataset's foreign id, not the one it was
            // looked up by.
            shoppingListGroup.setForeignId(datasetDTO.getListForeignId());
            shoppingListGroup.setForeignToken(datasetDTO.getListToken());
            shoppingListGroup.setLastSync(datasetDTO.getLastSync());
            shoppingListGroup.setTitle(datasetDTO.getListName());
            shoppingListManager.updateGroup(shoppingListGroup);
        }
    }

    @Override
    public void notifySyncResult(SyncResult syncResult) {
        shoppingListManager.notifyResult(syncResult);
    }

    @Override
    public void deleteParticipants(long foreignGroupId) {
        shoppingListManager.deleteParticipants(foreignGroupId);
    }

    @Override
    public void insertParticipant(Participant participant) {
        shoppingListManager.insertParticipant(participant);
    }

    private Map<MultiKey,Category> getNameAndColorCategoryMap() {
        Map<MultiKey,Category> nameAndColorCategoryMap = new HashMap<>();
        List<Category> allCategories = shoppingListManager.getAllCategories();

        // Build map of category name and color to category
        for (Category category : allCategories) {
            // Name and color together form the key, so the same name with different colors stays
            // separate. A repeated pair keeps the last category read.
            MultiKey nameAndColorKey = new MultiKey<>(category.getName(), category.getColor());
            nameAndColorCategoryMap.put(nameAndColorKey,category);
        }

        return nameAndColorCategoryMap;
    }

    /**
     * Returns the category id for the current item.
     *
     * If the item's category does not exist locally yet, it will be
     * created and its id will then be returned to the call.
     *
     * @param nameAndColorCategoryMap MultiKey of the category name and color, works as a composite primary key
     * @param itemDTO The current item.
     * @return The category id this item is suggested to be set to.
     */
    private Long getCategoryId(Map<MultiKey,Category> nameAndColorCategoryMap, ShoppingListItemDTO itemDTO) {
        MultiKey nameAndColorKey = new MultiKey<>(itemDTO.getCategoryName(), itemDTO.getCategoryColor());
        Category category = nameAndColorCategoryMap.get(nameAndColorKey);
        long categoryId;

        if (category == null) {
            // category not existing yet, create it
            categoryId = createCategory(nameAndColorCategoryMap, itemDTO);
        } else {
            // we already have a matching category in our map
            categoryId = category.getId();
        }

        return categoryId;
    }

    /**
     * Creates a new category and adds it to the nameAndColorCategoryMap.
     */
    private Long createCategory(Map<MultiKey,Category> nameAndColorCategoryMap, ShoppingListItemDTO itemDTO) {
        Category category = new Category();
        category.setName(itemDTO.getCategoryName());
        category.setColor(itemDTO.getCategoryColor());
        long categoryId = shoppingListManager.createNewCategory(category);
        // The generated id is stored on the cached category so later items in the batch reuse it.
        category.setId(categoryId);
        nameAndColorCategoryMap.put(new MultiKey<>(category.getName(), category.getColor()), category);

        return categoryId;
    }

    private ShoppingListItem insertItem(ShoppingListItemDTO itemDTO, long localGroupId, Long categoryId) {
        ShoppingListItem item = new ShoppingListItem();
        item.setTitle(itemDTO.getTitle());
        item.setCategoryId(categoryId);
        item.setGroupId(localGroupId);
        // Checked arrives as a string. parseBoolean yields true only for "true" in any case;
        // anything else, including null, gives false.
        item.setIsChecked(Boolean.parseBoolean(itemDTO.getChecked()));
        item.setQuantity(itemDTO.getQuantity());
        shoppingListManager.insertItem(item);
        return item;
    }
}
