/*
 * A banner for the question-bank download. bindData picks a loading, paused or hidden look from
 * the status code and stores the progress, which the continue button's click handler reads later.
 * A tap first checks for a network, then for Wi-Fi. Off Wi-Fi it asks for confirmation in a dialog
 * that shows a size estimate; on Wi-Fi it goes straight to the completion toast.
 */
package com.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotec.club.R;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.bis.utils.DialogBuilderUtils;
import com.common.bis.utils.TestNet;

/**
 * 下载题库
 */
public class DownloadQueView extends LinearLayout {

    private RelativeLayout bgLayout;
    private TextView tvText;
    private TextView tvContinue;
    private static final int DIALOG_CODE = 1001;

    public DownloadQueView(Context context) {
        super(context);
        init(context);
    }

    public DownloadQueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadQueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DownloadQueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_downloadqueview, this);
        bgLayout = (RelativeLayout) findViewById(R.id.bgLayout);
        tvText = (TextView) findViewById(R.id.tvText);
        tvContinue = (TextView) findViewById(R.id.tvContinue);
        tvContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the handler stops after the toast, and no dialog is built.
                if (!TestNet.isNetworkAvailable(getContext())) {
                    EToastUtils.show("请检查网络是否连接正常");
                    return;
                }
                if (!TestNet.isCurrentConnectionWifi(getContext())) {
                    // The estimate scales 6.1 by the remaining share: mProgress 50 gives
                    // (100 - 50) / 100 * 6.1 = 3.05 in the message.
                    float downSize = (100 - mProgress) * 1.0f / 100 * 6.1f;
                    // Uses the same threshold as bindData: progress 0 gives the start label, and
                    // any positive value gives the continue label.
                    String buttonText = (mProgress > 0) ? "继续下载" : "开始下载";
                    String text = "当前为非Wi-Fi环境\n下载题库将消耗流量约" + downSize + "MB";
                    DialogBuilderUtils.build(getContext()).setTitle("温馨提示").setMessage(text).setNegativeButton("稍后再说", null).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EToastUtils.show("下载完成");
                        }
                    }).show();
                } else {
                    // On Wi-Fi the confirmation step is skipped and the toast shows at once.
                    EToastUtils.show("下载完成");
                }
            }
        });
    }

    /**
     * Written by bindData and read by the click handler; it stays 0 until the first bindData call,
     * so the estimate starts at the full 6.1.
     */
    private int mProgress;

    public void bindData(int statu, int progress) {
        mProgress = progress;
        if (statu == 1) {// 显示--加载中
            tvText.setTextColor(getResources().getColor(R.color.color_3c9d4e));
            tvText.setText("题库资源加载中 " + progress + "%");
            tvText.setGravity(Gravity.CENTER);
            bgLayout.setBackgroundColor(getResources().getColor(R.color.color_e5ffd7));
            setVisibility(View.VISIBLE);
            tvContinue.setVisibility(View.GONE);
        } else if (statu == 2) {// 显示--暂停加载
            tvText.setText("已暂停加载题库资源 " + progress + "%");
            // Only status 2 makes the continue button visible; status 1 hides it again.
            tvContinue.setVisibility(View.VISIBLE);
            tvText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tvText.setTextColor(getResources().getColor(R.color.color_c8953a));
            bgLayout.setBackgroundColor(getResources().getColor(R.color.color_fef4b7));
            setVisibility(View.VISIBLE);
        } else if (statu == 3) {// 消失
            setVisibility(View.GONE);
        }

        // The label is set even for status 3, so it is ready when the banner shows again; a
        // progress of 0 or below counts as not started.
        if (progress <= 0) {
            tvContinue.setText("开始下载");
        } else {
            tvContinue.setText("继续下载");
        }
    }

}
