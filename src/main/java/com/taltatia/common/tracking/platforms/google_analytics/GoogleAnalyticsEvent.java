/*
 * Mutable holder for one Google Analytics event's category, action, label and optional value. The
 * value is kept as text and parsed into a number only when requested.
 */
package com.taltatia.common.tracking.platforms.google_analytics;

public class GoogleAnalyticsEvent {

    private String mCategory;
    private String mAction;
    private String mLabel;
    private String mValue;
    
    public GoogleAnalyticsEvent (){
        // do nothing
    }

    public GoogleAnalyticsEvent(String category, String action, String label, String value){
         this.mCategory = category;
         this.mAction = action;
         this.mLabel = label;
         this.mValue = value;
    }


    /**
     * Leaves mValue null, so getLongValue returns null and no numeric value is attached to the
     * hit.
     */
    public GoogleAnalyticsEvent(String category, String action, String label){
        this.mCategory = category;
        this.mAction = action;
        this.mLabel = label;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    /**
     * Returns null for a null or empty value and otherwise parses it; for example, "42" gives 42,
     * while "4.2" or any other non-integer text throws NumberFormatException.
     */
    public Long getLongValue(){
        return (mValue != null && !mValue.isEmpty()) ? Long.parseLong(mValue) : null;
    }
}
