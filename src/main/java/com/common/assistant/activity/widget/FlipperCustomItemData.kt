package com.common.assistant.activity.widget

/**
 * Home-page flipper item handed to IMainPageFragmentView.setFlipperData; its fields are not read
 * in the app code.
 */
class FlipperCustomItemData : FlipperItemData
