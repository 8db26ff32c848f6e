package com.common.bis.widget;

/**
 * Important public API to implement indicators for ViewFlow.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Called by ViewFlow when scrolled.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

	/**
	 * Register a ViewFlow to this FlowIndicator.
	 *
	 * @see ViewFlow
	 */
	public void setViewFlow(ViewFlow view);

}
