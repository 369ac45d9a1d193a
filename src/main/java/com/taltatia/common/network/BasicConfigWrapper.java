/*
 * Gives access to the BasicConfig singleton, either blocking or as an Observable.
 */
package com.taltatia.common.network;

import java.io.IOException;

import rx.Observable;

public interface BasicConfigWrapper {

    @Deprecated
    BasicConfig getBasicConfigBlocking() throws IOException;

    Observable<BasicConfig> getBasicConfigObservable();
}
