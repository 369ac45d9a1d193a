package com.taltatia.common.utils;

import com.taltatia.common.cards.BrochureCardCollection;
import com.taltatia.common.network.model.Brochure;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface for view stats related functionality.
 * Communication to database is centered here.
 */
public interface BrochureViewStatsSettings {

    /**
     * @return true if the read state should be shown in brochure cards.
     */
    boolean shouldDisplayReadStateInCard();

    /**
     * Converts SQL Boolean to Java boolean
     *
     * @param value SQL Boolean to convert
     * @return Java boolean
     */
    boolean getJavaBoolean(int value);

    /**
     * Converts Java boolean to SQL Boolean
     *
     * @param value Java boolean to convert
     * @return SQL Boolean
     */
    int getSQLBoolean(boolean value);

    /**
     * Inserts publisher id
     *
     * @param publisherId publisher id to insert
     */
    void insertPublisher(long publisherId);

    /**
     * Inserts a list of brochure views into database
     *
     * @param brochureViews Views to insert
     */
    void insertReadBrochures(List<BrochureViewEntry> brochureViews);

    /**
     * Inserts/updates brochure view in database.
     * If brochure view already exists in database, it is considered as a read, so a counter is incremented.
     *
     * @param brochureView BrochureView to insert
     */
    void insertReadBrochure(BrochureViewEntry brochureView);

    /**
     * Check if brochure was viewed.
     *
     * @param id Brochure id
     * @return true if there is a view for provided brochure id in database.
     */
    boolean isReadBrochure(long id);

    /**
     * Same as above overload, just using Brochure object.
     *
     * @param brochure Brochure to check
     * @return true if there is a view for provided brochure in database.
     */
    boolean isReadBrochure(Brochure brochure);

    /**
     * Check if set of brochures were viewed.
     *
     * @param brochureCardCollection Brochures to check
     * @return List of booleans of size equal to brochureCardCollection#size.
     * Values inside will be true if given brochure is viewed, false otherwise.
     */
    List<Boolean> areReadBrochures(BrochureCardCollection brochureCardCollection);

    /**
     * Check if a set of brochures were viewed.
     *
     * @param brochureIds Set of brochure ids to check
     * @return a map containing brochure id as key and boolean for value.
     * True if brochure was viewed, false otherwise.
     */
    Map<Long, Boolean> areReadBrochures(Set<Long> brochureIds);

    /**
     * Query database and get all valid views corresponding to nonnull parameters.
     * Valid views are those that have counter equal or greater than 1.
     *
     * @param brochureId Brochure id
     * @param publisherId Publisher id
     * @param filterDate Views before this date will be filtered out
     * @return List of brochure views filtered inside.
     */
    List<BrochureViewEntry> getReadBrochures(Long brochureId, Integer publisherId, Date filterDate);

    /**
     * Get all previously viewed brochure ids from database
     * @return List of those brochure ids.
     */
    List<Long> getReadBrochureIds();

    /**
     * Clears brochures and publishers tables.
     */
    void dropDb();
}
