/*
 * Implements BrochureViewStatsSettings without any storage. Every insert and the drop method do
 * nothing, the single-brochure read checks and shouldDisplayReadStateInCard answer false, the
 * set-based lookup returns an empty map, and the list getters return null.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.common.cards.BrochureCardCollection;
import com.taltatia.common.network.model.Brochure;
import com.taltatia.common.utils.BrochureViewEntry;
import com.taltatia.common.utils.BrochureViewStatsSettings;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoOpBrochureViewStatsSettings implements BrochureViewStatsSettings {
    @Override
    public int getSQLBoolean(boolean value) {
        // Even true maps to 0, and getJavaBoolean gives false for every input, so a flag written
        // through these methods always reads back as false.
        return 0;
    }

    @Override
    public boolean getJavaBoolean(int value) {
        return false;
    }

    /**
     * The call is accepted and dropped, so a later isReadBrochure for the same brochure still
     * answers false.
     */
    @Override
    public void insertPublisher(long pubId) {

    }

    @Override
    public void insertReadBrochures(List<BrochureViewEntry> readBrochures) {

    }

    @Override
    public void insertReadBrochure(BrochureViewEntry brochure) {

    }

    @Override
    public boolean isReadBrochure(long coshId) {
        return false;
    }

    @Override
    public boolean isReadBrochure(Brochure brochure) {
        return false;
    }

    @Override
    public List<Boolean> areReadBrochures(BrochureCardCollection brochureCardPairs) {
        // Returns null, not an empty collection; callers must null-check this and the list
        // getters below.
        return null;
    }

    @Override
    public Map<Long, Boolean> areReadBrochures(Set<Long> coshIds) {
        // No brochure was read: the brochure lists read this map without a null check.
        return Collections.emptyMap();
    }

    @Override
    public List<BrochureViewEntry> getReadBrochures(Long fromBrochureId, Integer limit, Date oldestDate) {
        // Gives null whatever the start id, limit or oldest date, the same as getReadBrochureIds.
        return null;
    }

    @Override
    public List<Long> getReadBrochureIds() {
        return null;
    }

    @Override
    public void dropDb() {

    }

    @Override
    public boolean shouldDisplayReadStateInCard() {
        return false;
    }
}
