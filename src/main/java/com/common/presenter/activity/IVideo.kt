package com.common.presenter.activity

import android.view.View
import android.webkit.WebChromeClient

/**
 * 播放视频接口
 */
interface IVideo {

    /**
     * 启动全屏播放
     */
    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?)
    /**
     * 返回窗口播放
     */
    fun onHideCustomView()

    /**
     * 是否处于视频全屏模式
     */
    fun isVideoState() :Boolean
}
