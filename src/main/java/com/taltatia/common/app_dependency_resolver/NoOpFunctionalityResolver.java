package com.taltatia.common.app_dependency_resolver;

/**
 * No op resolver for functionalities.
 *
 */
public class NoOpFunctionalityResolver implements FunctionalityResolver {

    /**
     * Always true, so every functionality counts as supported.
     */
    @Override
    public boolean hasBrochureViewer() {
        return true;
    }
}
