/*
 * Runtime-retained marker annotation without members, included in generated Javadoc.
 */
package com.taltatia.common.dependency_injection;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ShoppingListScope {
}
