package com.taltatia.common.cards;

import com.taltatia.common.network.model.Brochure;

/**
 * A list of brochures shown as cards.
 */
public interface BrochureCardCollection {

    int size();

    boolean isEmpty();

    Brochure getBrochure(int position);
}
