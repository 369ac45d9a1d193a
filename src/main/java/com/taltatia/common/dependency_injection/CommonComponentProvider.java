package com.taltatia.common.dependency_injection;

/**
 * Implemented by the Application object that holds the {@link CommonComponent}.
 */
public interface CommonComponentProvider {

    CommonComponent getCommonComponent();

    void setCommonComponent(CommonComponent commonComponent);
}
