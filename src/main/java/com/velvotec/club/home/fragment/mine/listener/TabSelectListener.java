/*
 * Callback that tells a fragment whether its tab is currently selected.
 */
package com.velvotec.club.home.fragment.mine.listener;

public interface TabSelectListener {
    void onFragmentSelected(boolean selected);
}
