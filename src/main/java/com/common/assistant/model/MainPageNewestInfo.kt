package com.common.assistant.model

/**
 * Home-page "newest" block handed to IMainPageFragmentView.setAdmissionsViewData; its fields are
 * not read in the app code.
 */
class MainPageNewestInfo
