package com.business.core.libs.libraries.clui.date

import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Snaps the date picker's month list so one month page settles in view after a fling or drag.
 */
class DatePickerSnapHelper : PagerSnapHelper()
