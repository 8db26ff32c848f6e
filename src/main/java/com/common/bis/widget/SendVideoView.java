/*
 * Lets the user attach one video to a post: two buttons start the adding, and an item view shows
 * the chosen video. While attached to a window it listens on the default EventBus, and each chosen
 * video goes through an initView method. That method dims and disables both buttons, shows the
 * item and announces that a video is present; the delete button undoes all of this. Callers then
 * read getPath for a plain file, or getTransPath for a transcoded one, which throws SendException
 * while transcoding runs or after it failed.
 */
package com.common.bis.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.business.core.event.VideoEvent;
import com.business.core.libs.libraries.clui.text.CenterDrawableText;
import com.business.core.libs.libraries.clvideo.VideoPlayManager;
import com.velvotec.club.R;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.bis.model.RecordFile;
import com.common.bis.model.RecordVideo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能或目的 : 创建动态时候的视频添加模块
 */
public class SendVideoView extends RelativeLayout {

    private CenterDrawableText send_video_add, send_video_take;
    private RecordVideoItemView send_video_view_layout;

    public SendVideoView(Context context) {
        this(context, null);
    }

    public SendVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SendVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before the lookups, and it must hold these ids with these
        // view types or the casts fail.
        inflate(getContext(), R.layout.forum_send_record_video_view, this);
        send_video_add = (CenterDrawableText) findViewById(R.id.send_video_add);
        send_video_take = (CenterDrawableText) findViewById(R.id.send_video_take);
        send_video_view_layout = (RecordVideoItemView) findViewById(R.id.send_video_view_layout);
        //删除事件
        send_video_view_layout.item_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting restores full alpha and clickability on both buttons, the reverse of
                // what the initView methods do.
                send_video_add.setClickable(true);
                send_video_add.setAlpha(1F);
                send_video_take.setClickable(true);
                send_video_take.setAlpha(1F);
                send_video_view_layout.setVisibility(GONE);
                // RECORD_VIDEO_VIEW_NUM carries 0 here and 1 wherever a video is shown, so
                // subscribers can follow whether a video is attached.
                EventBus.getDefault().post(new VideoEvent().setType(VideoEvent.RECORD_VIDEO_VIEW_NUM).setObj(0));
                // Clearing path makes getPath return null until another file is chosen.
                path = null;
                send_video_view_layout.closeTrans();
            }
        });
        //添加视频
        send_video_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This view does no picking itself; it only posts RECORD_VIDEO_VIEW_SHOW.
                EventBus.getDefault().post(new VideoEvent().setType(VideoEvent.RECORD_VIDEO_VIEW_SHOW));
            }
        });
        send_video_view_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefers the plain path and falls back to the transcoded one. A SendException
                // from getTransPath is printed and not passed on.
                String currentPath = getPath();
                if (TextUtils.isEmpty(currentPath)) {
                    try {
                        currentPath = getTransPath();
                    } catch (SendException e) {
                        e.printStackTrace();
                    }
                }
                TextUtils.isEmpty(currentPath);
            }
        });
        send_video_take.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * path is set only by initView(RecordFile), which init also reaches, and is cleared on delete.
     * fileName is set by init and initLong.
     */
    private String path = null, fileName = null;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach means only a view that is on screen
        // receives video events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * RECORD_VIDEO_VIEW_SUC carries a file name and is accepted only if the reported duration is
     * positive. VIDEO_HISTORY_SEL carries a RecordFile, and RECORD_VIDEO_TAKE_LOCAL carries a
     * RecordVideo to transcode. A mismatched obj type throws ClassCastException.
     */
    @Subscribe
    public void onEvent(VideoEvent event) {
        if (event.type == VideoEvent.RECORD_VIDEO_VIEW_SUC) {
            String file = (String) event.obj;
            // When a file is refused, a toast is shown and the buttons and item stay as they were.
            if (VideoPlayManager.getInstance().getTime(file) > 0) {
                RecordFile recordFile = new RecordFile();
                recordFile.setFileName(file);
                initView(recordFile);
            } else {
                EToastUtils.show("视频录制失败,格式不正确");
            }
        }
        if (event.type == VideoEvent.VIDEO_HISTORY_SEL) {
            RecordFile file = (RecordFile) event.obj;
            initView(file);
        }
        if (event.type == VideoEvent.RECORD_VIDEO_TAKE_LOCAL) {
            initView((RecordVideo) event.obj);
        }
    }

    /**
     * Shows a ready file. path takes its file name, so getPath returns it at once.
     */
    private void initView(RecordFile file) {
        send_video_view_layout.setVisibility(VISIBLE);
        send_video_add.setClickable(false);
        send_video_add.setAlpha(0.5F);
        send_video_take.setClickable(false);
        send_video_take.setAlpha(0.5F);
        EventBus.getDefault().post(new VideoEvent().setType(VideoEvent.RECORD_VIDEO_VIEW_NUM).setObj(1));
        path = file.getFileName();
        send_video_view_layout.setFile(file);
    }

    /**
     * Starts transcoding the video in the item view without touching path. The result is read
     * later through getTransPath.
     */
    private void initView(RecordVideo video) {
        send_video_view_layout.setVisibility(VISIBLE);
        send_video_add.setClickable(false);
        send_video_add.setAlpha(0.5F);
        send_video_take.setClickable(false);
        send_video_take.setAlpha(0.5F);
        EventBus.getDefault().post(new VideoEvent().setType(VideoEvent.RECORD_VIDEO_VIEW_NUM).setObj(1));
        send_video_view_layout.transVideo(video);
    }

    /**
     * A null or empty name is ignored. Otherwise the name is wrapped in a RecordFile and shown as
     * a chosen file.
     */
    public void init(String fileName) {
        if (TextUtils.isEmpty(fileName)) return;
        this.fileName = fileName;
        setFile();
    }

    /**
     * Shows the file the way initView does, but also passes the same name to the item as its trans
     * path, and leaves path as it was.
     */
    public void initLong(String fileName) {
        if (TextUtils.isEmpty(fileName)) return;
        this.fileName = fileName;
        send_video_view_layout.setVisibility(VISIBLE);
        send_video_add.setClickable(false);
        send_video_add.setAlpha(0.5F);
        send_video_take.setClickable(false);
        send_video_take.setAlpha(0.5F);
        EventBus.getDefault().post(new VideoEvent().setType(VideoEvent.RECORD_VIDEO_VIEW_NUM).setObj(1));
        RecordFile recordFile = new RecordFile();
        recordFile.setFileName(fileName);
        send_video_view_layout.setFile(recordFile);
        send_video_view_layout.setTransPath(fileName);
    }

    private void setFile() {
        RecordFile recordFile = new RecordFile();
        recordFile.setFileName(fileName);
        initView(recordFile);
    }

    public String getPath() {
        return path;
    }

    /**
     * 抛出转码错误
     *
     * @throws SendException
     */
    public String getTransPath() throws SendException {
        // An error reported by the item view always wins, and its message and code go into the
        // exception. With no error, transcoding that is still running throws with TRANS_ING.
        // Finished transcoding returns the item's trans path on success and null otherwise.
        if (send_video_view_layout.isTransing()) {
            if (send_video_view_layout.getErrorInfo() != null)
                throw new SendException(send_video_view_layout.getErrorInfo().msg).setError_code(send_video_view_layout.getErrorInfo().code);
            else
                throw new SendException("正在转码中，请稍后").setError_code(SendException.TRANS_ING);
        } else {
            if (send_video_view_layout.getErrorInfo() != null)
                throw new SendException(send_video_view_layout.getErrorInfo().msg).setError_code(send_video_view_layout.getErrorInfo().code);
            else {
                if (send_video_view_layout.isTransSuccess())
                    return send_video_view_layout.getTransPath();
                else
                    return null;
            }
        }
    }

    /**
     * 关闭转码
     */
    public void closeTrans() {
        // Passes straight to the item view, the same call the delete button makes.
        send_video_view_layout.closeTrans();
    }

}
