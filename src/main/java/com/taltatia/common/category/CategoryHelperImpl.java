/*
 * Implements CategoryHelper, keeping the BrochuresManager and NetworkConnector that the graph
 * passes to its constructor.
 */
package com.taltatia.common.category;

import com.taltatia.common.brochures.BrochuresManager;
import com.taltatia.common.network.NetworkConnector;

import javax.inject.Inject;

public class CategoryHelperImpl implements CategoryHelper {

    private final BrochuresManager mBrochuresManager;
    private final NetworkConnector mNetworkConnector;

    @Inject
    public CategoryHelperImpl(BrochuresManager brochuresManager, NetworkConnector networkConnector) {
        mBrochuresManager = brochuresManager;
        mNetworkConnector = networkConnector;
    }
}
