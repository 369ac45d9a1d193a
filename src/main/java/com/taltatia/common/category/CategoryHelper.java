package com.taltatia.common.category;

/**
 * Brochures by category. The graph hands it out; no part of the app calls it yet.
 */
public interface CategoryHelper {
}
