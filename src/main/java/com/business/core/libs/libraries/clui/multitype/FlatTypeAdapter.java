package com.business.core.libs.libraries.clui.multitype;

/**
 * FlatTypeAdapter用于将 item 拍平为对应的类型与数据
 */
public interface FlatTypeAdapter {

    /**
     * 将 item 拍平
     */
    Class onFlattenClass(Object item);

    /**
     * 将 item[类型] 拍平至 item[],用于view的数据绑定
     */
    Object onFlattenItem(Object item);

}
