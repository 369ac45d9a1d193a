/*
 * Both methods delegate to BasicConfig.getInstance with the stored context, so they share the one
 * singleton and its first-call download.
 */
package com.taltatia.common.network;

import android.content.Context;

import java.io.IOException;

import rx.Observable;
import rx.functions.Func0;

public class BasicConfigWrapperImpl implements BasicConfigWrapper {

    private final Context mContext;

    BasicConfigWrapperImpl(Context context) {
        mContext = context;
    }

    @Override
    public BasicConfig getBasicConfigBlocking() throws IOException {
        return BasicConfig.getInstance(mContext);
    }

    @Override
    public Observable<BasicConfig> getBasicConfigObservable() {
        // defer postpones the blocking getInstance call until each subscription, where it runs on
        // the subscribing thread; an IOException becomes an error emission.
        return Observable.defer(new Func0<Observable<BasicConfig>>() {
            @Override
            public Observable<BasicConfig> call() {
                try {
                    return Observable.just(BasicConfig.getInstance(mContext));
                } catch (IOException exception) {
                    exception.printStackTrace();

                    return Observable.error(exception);
                }
            }
        });
    }
}
