/*
 * View contract for SMS sending. It supplies phone numbers as a Set, so duplicates collapse.
 */
package com.common.presenter.viewinterface;

import com.business.core.mvp.view.IActivityView;

import java.util.Set;

public interface ISmsSendMessageView extends IActivityView {
    Set<String> getPhoneNumbers();

    void notifyDataSetChanged();
}
