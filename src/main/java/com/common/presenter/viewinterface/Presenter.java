/*
 * Lifecycle contract for presenters bound to a load-data view.
 */
package com.common.presenter.viewinterface;

import com.business.core.mvp.view.ILoadDataView;

public interface Presenter<T extends ILoadDataView> {
    void onCreate();
    void onPresenterDestroy();
}
