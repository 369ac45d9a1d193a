package com.taltatia.needed.home;

import rx.Observable;

/**
 * {@link HomeInteractor} for {@link HomePresenterImpl}
 */
public interface HomeInteractor {
    /**
     * Emits once the database has been read; HomePresenterImpl ignores the emitted value.
     */
    Observable<Boolean> openDatabase();
}
