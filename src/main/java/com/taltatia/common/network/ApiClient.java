/*
 * Contract for loading brochure lists as an Observable, sorted by one of three options.
 */
package com.taltatia.common.network;

import com.taltatia.common.network.model.Brochures;

import rx.Observable;

public interface ApiClient {

    int OPTION_NEW = 0;
    int OPTION_NEAR = 1;
    int OPTION_POPULAR = 2;

    Observable<Brochures> getBrochures(int sortOption, boolean onlyWithCoupons);
}
