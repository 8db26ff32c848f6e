package com.business.core.mvp.view;

/**
 * A view whose content comes from the network.
 */
public interface INetView extends IView {
}
