package com.velvotec.club.home.fragment;

/**
 * Callback that a host activity implements to receive navigation-bar alpha changes.
 */
public interface IHomeActivityCallBack {
    void onNavBarAlphaChange(float alpha);
}
