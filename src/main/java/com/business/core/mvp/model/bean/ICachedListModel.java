package com.business.core.mvp.model.bean;

import java.util.List;

/**
 * A list model whose items are also kept in a local cache file.
 */
public interface ICachedListModel<T> {

    List<T> getInfoData();
}
