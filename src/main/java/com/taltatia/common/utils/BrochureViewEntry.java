package com.taltatia.common.utils;

import com.taltatia.common.network.model.Brochure;

import java.util.Calendar;
import java.util.Date;

/**
 * A model for holding view related info for one brochure.
 * Holds id of brochure and publisher and also date of view.
 */
public class BrochureViewEntry {

    /**
     * Brochure id
     */
    private long brochureId;

    /**
     * Publisher id
     */
    private long publisherId;

    /**
     * Date of view
     */
    private Date date;

    /**
     * Leaves both ids at 0 and the date null. getBrochureFromCursor uses this with the setters.
     */
    public BrochureViewEntry() {
    }

    /**
     * The view is stamped with the time of construction, not a time taken from the brochure.
     */
    public BrochureViewEntry(Brochure brochure) {
        brochureId = brochure.getId();
        publisherId = brochure.getPublisherId();
        date = Calendar.getInstance().getTime();
    }

    public BrochureViewEntry(long brochureId, long publisherId, Date date) {
        this.brochureId = brochureId;
        this.publisherId = publisherId;
        this.date = date;
    }

    public long getBrochureId() {
        return brochureId;
    }

    public void setBrochureId(long brochureId) {
        this.brochureId = brochureId;
    }

    public long getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
