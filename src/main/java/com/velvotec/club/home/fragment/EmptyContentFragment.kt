/*
 * Page that only inflates fragment_empty_content and runs no setup after its view is created.
 */
package com.velvotec.club.home.fragment

import com.velvotec.club.R
import com.velvotec.club.common.base.CyBaseFragment

/**
 * 空的数据
 */
class EmptyContentFragment : CyBaseFragment() {
    override fun getContentViewId(): Int {
        return R.layout.fragment_empty_content
    }

    override fun onFinishCreateView() {
        
    }
}
