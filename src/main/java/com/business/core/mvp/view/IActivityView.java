package com.business.core.mvp.view;

/**
 * A view that is an activity.
 */
public interface IActivityView extends IView {
}
