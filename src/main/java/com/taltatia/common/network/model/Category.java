/*
 * Pairs a Sector with its Brochures; both fields start null until their setters are called, and
 * the getters return them as stored.
 */
package com.taltatia.common.network.model;

public class Category {

    private Sector mSector;
    private Brochures mBrochures;

    public Sector getSector() {
        return mSector;
    }

    public void setSector(Sector sector) {
        mSector = sector;
    }

    public Brochures getBrochures() {
        return mBrochures;
    }

    public void setBrochures(Brochures brochures) {
        mBrochures = brochures;
    }
}
