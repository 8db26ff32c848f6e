/*
 * Empty interface; BaseFragment.onAttach keeps a host implementing it.
 */
package com.common.question.fragment.base;

public interface IActivityBridgeImpl {
}
