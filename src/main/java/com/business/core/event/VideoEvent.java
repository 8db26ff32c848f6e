/*
 * Chainable message holding an int type code and two untyped payloads. Each setter returns this,
 * as in new VideoEvent().setType(VIDEO_SO_START).setObj(x). The type constants fall in three
 * numeric groups: 3000–3007, 13001–13006 and 23001–23003.
 */
package com.business.core.event;

public class VideoEvent {
    public static final int VIDEO_HISTORY_EDIT = 3000;//进入视频编辑
    public static final int VIDEO_HISTORY_EDIT_OVER = 3001;//退出视频编辑
    public static final int VIDEO_HISTORY_GONE = 3002;//视频历史隐藏
    public static final int VIDEO_HISTORY_SEL = 3003;//视频被选中
    public static final int RECORD_VIDEO_VIEW_SHOW = 3004;//展示当前视频
    public static final int RECORD_VIDEO_VIEW_GONE = 3005;//关闭当前视频
    public static final int RECORD_VIDEO_VIEW_SUC = 3006;//成功显示角标
    public static final int RECORD_VIDEO_VIEW_NUM = 3007;//同步角标数量
    public static final int VIDEO_SO_START = 23001;//开始加载so
    public static final int VIDEO_SO_SUCCESS = 23002;//加载so成功
    public static final int VIDEO_SO_ERROR = 23003;//加载so失败
    public static final int RECORD_VIDEO_TAKE_LOCAL = 13001;
    public static final int RECORD_VIDEO_TRANS_START = 13002;//视频开始上传
    public static final int RECORD_VIDEO_TRANS_PROGRESS = 13003;//视频上传中
    public static final int RECORD_VIDEO_TRANS_ERROR = 13004;//视频上传失败
    public static final int RECORD_VIDEO_TRANS_SUC = 13005;//视频上传成功
    public static final int UPDATE_H5_VIDEO_TAKE_LOCAL = 13006;//H5上传视频
    /**
     * 事件类型
     */
    public int type;
    /**
     * 附加值
     */
    public Object obj;

    /**
     * 附加值1
     */
    public Object obj1;

    /**
     * Stores the code without checking it against the constants, so any int is accepted.
     */
    public VideoEvent setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * obj and obj1 are plain Object and default to null, so receivers must cast to whatever type
     * the sender stored.
     */
    public VideoEvent setObj(Object obj) {
        this.obj = obj;
        return this;
    }

    public VideoEvent setObj1(Object obj1) {
        this.obj1 = obj1;
        return this;
    }
}
