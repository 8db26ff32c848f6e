package com.business.core.common.ui.dynamicgrid;

/**
 * 动态排序GridView的适配器应该实现的接口
 */
public interface DynamicGridAdapterInterface {


    /**
     * 两项之前是否可以相互排序
     * 如返回false，两项只能相互显示，不能前后移动
     */
    boolean canReorder(int position);

    /**
     * 在两项之前相互排序
     */
    void reorderItems(int originalPosition, int newPosition);

    /**
     * 获得列数，在开始拖动的时候会固定这个值
     */
    int getColumnCount();

}
