/*
 * View contract for a paged photo browser, covering the image list, selected index, title and
 * delete visibility.
 */
package com.common.presenter.viewinterface;

import com.business.core.mvp.view.IView;

import java.util.List;

public interface IPhotoBrowserView extends IView {
    void setImages(List<String> images);
    void setDeleteVisible(boolean visible);
    void setTitleText(String title);
    void setCurrentItem(int currentIndex);
}
