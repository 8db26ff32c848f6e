package com.common.widget.setting;

/**
 * Contract for a setting row that shows and returns one value of type V.
 */
public interface ISettingItem<V> {

    /**
     * 设置值
     *
     * @param value 值
     */
    void setValue(V value);

    /**
     * 返回取得的值
     *
     * @return 值
     */
    V getValue();

}
