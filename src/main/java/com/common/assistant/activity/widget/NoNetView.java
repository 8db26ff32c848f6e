/*
 * Offline placeholder that inflates its layout across the full width and lets callers set the tip
 * text. Tapping the settings row opens the system Settings screen.
 */
package com.common.assistant.activity.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.assistant.R;

public class NoNetView extends RelativeLayout implements View.OnClickListener {

    /**
     * The context is kept for the string lookup in setTip and for starting the Settings activity
     * on click.
     */
    private Context context;

    public NoNetView(Context context) {
        super(context);
        initView(context);
    }

    public NoNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NoNetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The layout is inflated without a parent and then added with MATCH_PARENT width and
        // WRAP_CONTENT height, so these params decide its size.
        addView(LayoutInflater.from(context).inflate(R.layout.no_net_view, null), params);
        findViewById(R.id.no_net_view_rl_net_set).setOnClickListener(NoNetView.this);
    }

    public void setTip(String tip) {
        ((TextView) findViewById(R.id.no_net_view_tv_tip)).setText(tip);
    }

    public void setTip(int resId) {
        ((TextView) findViewById(R.id.no_net_view_tv_tip)).setText(context.getResources().getString(resId));
    }

    @Override
    public void onClick(View view) {
        // Only the settings row has this listener, but the id is checked so that other views
        // sharing the listener are ignored.
        if (view.getId() == R.id.no_net_view_rl_net_set) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
