/*
 * Base fragment with the same ReportAgent reporting as the activity variant, keyed by the
 * subclass's simple name, except that the no-argument page-open event is sent at most once per
 * fragment instance.
 */
package com.business.model.event;

import androidx.fragment.app.Fragment;

import com.common.manager.ReportAgent;

public abstract class IFragmentEventCall extends Fragment {

    /**
     * Set after the first open event so later onActionPageOpen() calls report nothing; it is never
     * reset.
     */
    private boolean isPost = false;

    public void onActionPageOpen() {
        if (!isPost){
            onActionEvent(getEventKey(), "fragment_open");
            isPost = true;
        }

    }

    //页面标识符
    public String getEventKey(){
        return this.getClass().getSimpleName();
    }

    //具体事件打点
    public void onActionPageOpen(String eventName){
        onActionEvent(getEventKey(), eventName);
    }

    //所有打点事件，调用此方法
    public void onActionParam(String params){
        onActionEvent(getEventKey(), params);
    }

    //页面交互+打点
    public void onActionEvent(String eventKey, String eventName){
        ReportAgent.instance().onEvent(eventKey, eventName);
    }

}
