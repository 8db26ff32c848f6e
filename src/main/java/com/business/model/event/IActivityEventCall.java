/*
 * Base activity that reports analytics events through ReportAgent, tagging each with the concrete
 * subclass's simple name as the event key; onActionPageOpen() sends a fixed open event on every
 * call, and the other helpers forward a caller-given event name.
 */
package com.business.model.event;

import androidx.appcompat.app.AppCompatActivity;

import com.common.manager.ReportAgent;

public abstract class IActivityEventCall extends AppCompatActivity{


    public void onActionPageOpen(){
        onActionEvent(getEventKey(), "activity_open");
    }

    //Activity页面标识符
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
