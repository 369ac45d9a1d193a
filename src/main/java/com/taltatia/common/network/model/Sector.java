/*
 * Mutable value with public fields for a sector's id, label text and icon, plus a boxed checkbox
 * flag that may be null.
 */
package com.taltatia.common.network.model;

public class Sector {

    public String id;
    public String text;
    public String icon;
    public Boolean checkbox;

    public Sector(String id, String icon, String text, Boolean checkbox) {
        this.id = id;
        this.icon = icon;
        this.text = text;
        this.checkbox = checkbox;
    }
}
