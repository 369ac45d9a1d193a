/*
 * Supplies the real clock by delegating to System.currentTimeMillis, which returns milliseconds
 * since the Unix epoch.
 */
package com.taltatia.needed.tracking;

import com.taltatia.common.dependency_injection.ApplicationScope;

@ApplicationScope
public class SystemWrapperImpl implements SystemWrapper {

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
