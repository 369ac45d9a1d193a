/*
 * A marker component type that adds nothing beyond what CommonComponent declares.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.common.dependency_injection.CommonComponent;

public interface NeededCommonHardcodedLocationComponent extends CommonComponent {
}
