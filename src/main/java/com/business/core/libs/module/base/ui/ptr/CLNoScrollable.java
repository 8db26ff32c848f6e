/*
 * Single-method contract for views whose scrolling can be switched on or off.
 */
package com.business.core.libs.module.base.ui.ptr;

public interface CLNoScrollable {

    void enableScroll(boolean enable);
}
