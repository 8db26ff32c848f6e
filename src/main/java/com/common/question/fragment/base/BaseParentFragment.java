/*
 * Adds nothing to BaseFragment; subclasses inherit its behaviour unchanged.
 */
package com.common.question.fragment.base;

public class BaseParentFragment extends BaseFragment {

}
