package com.taltatia.common.app_dependency_resolver;

/**
 * Decides which functionalities are supported in current application flavor
 *
 */
public interface FunctionalityResolver {

    /**
     * Should we initialise Brochure Viewer for current application flavor
     *
     * @return true if brochure viewer should be included
     */
    public boolean hasBrochureViewer();
}
