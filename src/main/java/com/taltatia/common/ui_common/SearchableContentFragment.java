/*
 * Contract for fragments whose content can be searched by a text query or by a publisher id.
 */
package com.taltatia.common.ui_common;

public interface SearchableContentFragment {

    int getSearchType();

    boolean isSearchActive();

    boolean onFinishSearch();

    void onSearchQuery(String query);

    void onSearchPublisherIdQuery(String publisherId);
}
