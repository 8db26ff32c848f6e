package com.business.core.libs.libraries.clui.indicator;

/**
 * A navigator hosted by an indicator view; receives the pager's page events.
 */
public interface IPagerNavigator {

    /**
     * Called when the navigator is added to its host.
     */
    void onAttachToMagicIndicator();

    /**
     * Called when the navigator is removed from its host.
     */
    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Rebuilds the items after the adapter's data changed.
     */
    void notifyDataSetChanged();
}
