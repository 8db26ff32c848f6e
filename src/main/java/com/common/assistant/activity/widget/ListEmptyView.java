/*
 * Placeholder shown in place of list content. setStatus shows one of three panels: a loading
 * panel, a no-data text or an error text. Tapping the error text asks the registered
 * OnReloadListener to reload.
 */
package com.common.assistant.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.assistant.R;

public class ListEmptyView extends RelativeLayout {

    /**
     * These are the status codes accepted by setStatus; any other value leaves the current
     * visibility unchanged.
     */
    public static final int NO_DATA = 1;
    public static final int LOADING = 2;
    public static final int ERROR = 3;

    private LinearLayout loadingLayout;
    private TextView tvNoData;
    private TextView tvError;

    private OnReloadListener onReloadListener;

    public OnReloadListener getOnReloadListener() {
        return onReloadListener;
    }

    public void setOnReloadListener(
            OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public ListEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.list_empty_view, ListEmptyView.this);
        loadingLayout = (LinearLayout) findViewById(R.id.list_empty_view_ll_loading);
        tvNoData = (TextView) findViewById(R.id.list_empty_view_tv_no_data);
        tvError = (TextView) findViewById(R.id.list_empty_view_tv_error);
        // A tap does nothing until a listener has been set.
        tvError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReloadListener != null) {
                    onReloadListener.onReloadData();
                }
            }
        });
    }

    /**
     * Each known status makes exactly one of the three children visible and hides the other two
     * with GONE. This lets a caller switch freely between loading, empty and error without
     * clearing earlier state.
     */
    public void setStatus(int status) {
        switch (status) {
            case NO_DATA:
                loadingLayout.setVisibility(GONE);
                tvError.setVisibility(GONE);
                tvNoData.setVisibility(VISIBLE);
                break;
            case LOADING:
                loadingLayout.setVisibility(VISIBLE);
                tvError.setVisibility(GONE);
                tvNoData.setVisibility(GONE);
                break;
            case ERROR:
                loadingLayout.setVisibility(GONE);
                tvError.setVisibility(VISIBLE);
                tvNoData.setVisibility(GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Called on the main thread when the user taps the error text, typically to start loading
     * again.
     */
    public interface OnReloadListener {
        void onReloadData();
    }
}
