/*
 * Renders one limited-time red-envelope activity card. bindData fills its texts, click targets and
 * visibility from a RedBagHomeActiveModel, and splits on whether the activity has started. For a
 * started activity with a positive count, the envelope image shakes over and over. For an activity
 * that has not started, a countdown is shown and refreshed through timeTick by the shared
 * TimerManager. The shake runs from a self-restarting ObjectAnimator or from a Handler runnable
 * that re-posts every 2000 ms; stopLoopAnimation halts both, and it is also called when the view
 * is detached.
 */
package com.common.assistant.activity.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.business.activity.WebViewActivity;
import com.common.assistant.R;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.bis.agent.TimerManager;
import com.common.bis.utils.StringUtils;
import com.common.model.RedBagHomeActiveModel;
import com.common.widget.SuperTextView;

public class LimitTimeActiveItemView extends LinearLayout implements TimerManager.TimeTickObservable {
    TextView tvTitle;//活动标题
    ImageView ivUnUsebag;//未启用时候的红包图片
    TextView openRedBag;//开始按钮
    TextView tvRedBagAllCount;//x1 支持多个
    SuperTextView tvOpenWarn;//开启提醒
    TextView tvActiveRule;//活动规则
    TextView tvStatics;
    TextView tvRedBagCount;
    LinearLayout layoutStatics;
    LinearLayout layoutSoonStart;
    TextView tvSoonStart;
    View viewLine;//分界线

    private RedBagHomeActiveModel mItem;
    private ObjectAnimator shakeAnimator;
    private Handler mHandler = new Handler();
    /**
     * Stops for good once the image or item is gone or the count drops to zero. Otherwise it
     * shakes and re-posts itself after 2000 ms; shake cancels any running shake before starting a
     * new one.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (ivUnUsebag == null
                    || mItem == null || mItem.count <= 0) {
                stopLoopAnimation();
                return;
            }
            shake();
            mHandler.postDelayed(this, 2000);
        }
    };

    /**
     * These are second-based units used only by formatDHMS to split a countdown into days, hours,
     * minutes and seconds.
     */
    private final long secondsPerDay = 60 * 60 * 24;//每天的时间
    private final long secondsPerHour = 60 * 60;//每小时的时间
    private final long secondsPerMinute = 60;

    public LimitTimeActiveItemView(Context context) {
        super(context);
        init(context);
    }

    public LimitTimeActiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LimitTimeActiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LimitTimeActiveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_list_limittimeactive, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivUnUsebag = (ImageView) findViewById(R.id.iv_unuse_redbag);
        tvRedBagAllCount = (TextView) findViewById(R.id.tv_redbag_allcount);
        tvOpenWarn = (SuperTextView) findViewById(R.id.tv_openwarn);
        layoutStatics = (LinearLayout) findViewById(R.id.layout_statics);
        tvStatics = (TextView) findViewById(R.id.tv_statics);
        tvRedBagCount = (TextView) findViewById(R.id.tv_redbag_count);
        tvActiveRule = (TextView) findViewById(R.id.tv_active_rule);
        openRedBag = (TextView) findViewById(R.id.open_red_bag);
        viewLine = findViewById(R.id.view_line);
        layoutSoonStart = (LinearLayout) findViewById(R.id.layout_soon_start);
        tvSoonStart = (TextView) findViewById(R.id.tv_soon_start);
        // Registers the view as a time observable so the TimerManager drives timeTick; bindData
        // registers it again for activities that have not started.
        TimerManager.getInstance().registerTimeObservable(this);
    }

    /**
     * item must be non-null because its title is read at once. The click listeners capture this
     * item, so a later bindData replaces them along with the texts.
     */
    public void bindData(final RedBagHomeActiveModel item) {
        mItem = item;
        tvTitle.setText(item.title);


        tvStatics.setText("累计获得 " + item.total_count + " 个");

        tvRedBagCount.setText("红包奖励 " + Html.fromHtml("&yen") + StringUtils.formatP(item.sum));
        // The "xN" label is hidden by default and is shown only below, for a started activity
        // whose count is positive.
        tvRedBagAllCount.setVisibility(INVISIBLE);
        // TextUtils.isEmpty is also true for null, so a missing rule_txt falls back to this
        // default text.
        String ruleTip = "100%中奖，6.66元起，活动详情》"; //默认规则说明
        if (!TextUtils.isEmpty(item.rule_txt)) {
            ruleTip = item.rule_txt;
        }
        tvActiveRule.setText(ruleTip);
        tvActiveRule.setOnClickListener(new View.OnClickListener() { //规则点击事件
            @Override
            public void onClick(View view) {
                WebViewActivity.enter(getContext(), item.rule_url);
            }
        });
        openRedBag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.enter(getContext(), item.url);
            }
        });
        ivUnUsebag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A positive count goes to opRedDialog. With zero count, a toast appears only if
                // the activity has started; a not-started card with no envelopes ignores the tap.
                if (item.count > 0) {
                    opRedDialog(item.count, item.type);
                } else if (item.is_start) {
                    EToastUtils.show("暂无红包，做任务得随机现金红包");
                }
            }
        });

        if (item.is_start) {
            ivUnUsebag.setImageResource(R.drawable.redbagcanuse);
            tvOpenWarn.setVisibility(INVISIBLE);
            if (!TextUtils.isEmpty(item.btn_default_txt)) {
                openRedBag.setText(item.btn_default_txt);
            } else {
                openRedBag.setText("做任务");
            }
            openRedBag.setBackgroundResource(R.drawable.landi);
            if (item.count > 0) {
                tvRedBagAllCount.setText("x" + item.count);
                tvRedBagAllCount.setVisibility(VISIBLE);
                // Starts the shake right away rather than waiting for startLoopAnimation.
                shake();
            } else {
                ivUnUsebag.setImageResource(R.drawable.redbagunuse);
            }
            openRedBag.setVisibility(VISIBLE);
            layoutSoonStart.setVisibility(INVISIBLE);
            viewLine.setVisibility(INVISIBLE);
        } else {
            ivUnUsebag.setImageResource(R.drawable.redbagunuse);
            tvOpenWarn.setVisibility(VISIBLE);

            layoutSoonStart.setVisibility(VISIBLE);
            viewLine.setVisibility(VISIBLE);
            // The remaining time is start minus the current epoch time in seconds. For example,
            // 90061 seconds left formats as 1天1小时1分钟1秒. A start that has already passed gives an
            // empty string after the prefix.
            tvSoonStart.setText("活动即将开始 " + formatDHMS(mItem.start - (System.currentTimeMillis() / 1000)));
            openRedBag.setVisibility(INVISIBLE);
            TimerManager.getInstance().registerTimeObservable(this);
        }
    }

    private void opRedDialog(int count, int type) {
    }

    /**
     * Each call first runs stopLoopAnimation, which nulls shakeAnimator, so a fresh 1500 ms
     * animator is built every time. It rotates the image to -6 and +6 degrees at each tenth of its
     * run and returns to 0 at the end.
     */
    private void shake() {
        stopLoopAnimation();
        if (ivUnUsebag != null) {
            ivUnUsebag.clearAnimation();
        }
        if (ivUnUsebag != null) {
            PropertyValuesHolder pvhRight = PropertyValuesHolder.ofKeyframe(ROTATION, Keyframe.ofFloat(0f, 0), Keyframe.ofFloat(.1f, -6f), Keyframe.ofFloat(.2f, 6f), Keyframe.ofFloat(.3f, -6f), Keyframe.ofFloat(.4f, 6f), Keyframe.ofFloat(.5f, -6f), Keyframe.ofFloat(.6f, 6f), Keyframe.ofFloat(.7f, -6f), Keyframe.ofFloat(.8f, 6f), Keyframe.ofFloat(.9f, -6f), Keyframe.ofFloat(1f, 0));
            if (shakeAnimator == null) {
                shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(ivUnUsebag, pvhRight);
                shakeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Restarts the shake when a run finishes while the count is still
                        // positive. The shakeAnimator null check ends the chain on cancel, because
                        // stopLoopAnimation nulls the field before calling cancel.
                        if (ivUnUsebag != null && mItem != null && mItem.count > 0 && shakeAnimator != null) {
                            shake();
                        }
                    }
                });
                shakeAnimator.setDuration(1500);
            }
            shakeAnimator.start();
        }
    }

    /**
     * Runs on every TimerManager tick, including for started activities, where the countdown text
     * is hidden but still rewritten.
     */
    @Override
    public void timeTick() {
        if (tvSoonStart != null && mItem != null) {
            tvSoonStart.setText("活动即将开始 " + formatDHMS(mItem.start - (System.currentTimeMillis() / 1000)));
        }
    }

    public void startLoopAnimation() {
        if (mHandler != null && mRunnable != null) {
            mHandler.post(mRunnable);
        }
    }

    /**
     * Removes any pending runnable post and cancels the current shake.
     */
    public void stopLoopAnimation() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (shakeAnimator != null) {
            ObjectAnimator animator = shakeAnimator;
            // The field is cleared before cancel so that the onAnimationEnd fired by cancel sees
            // null and does not start a new shake.
            shakeAnimator = null;
            animator.cancel();
        }
    }

    /**
     * 日时分秒
     */
    private String formatDHMS(long time) {

        // Returns an empty string when time is zero or negative. For example, 3725 seconds gives 0
        // days, then 1 hour (3600), then 2 minutes (120) with 5 seconds left, which formats as
        // 0天1小时2分钟5秒.
        long days = 0, hours = 0, minutes = 0, seconds = 0;

        String strTime = "";
        if (time > 0) {
            if (time >= secondsPerDay) {
                days = time / (secondsPerDay);
                time = time - days * (secondsPerDay);
            }
            if (time >= secondsPerHour) {
                hours = time / (secondsPerHour);
                time = time - hours * (secondsPerHour);
            }
            if (time >= secondsPerMinute) {
                minutes = time / secondsPerMinute;
                time = time - minutes * secondsPerMinute;
            }
            // The remainder here is already 0 to 59, so this branch always runs.
            if (time >= 0) {
                seconds = time;
            }

            strTime = days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒";
        }
        return strTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops both shake loops before detaching so that no Handler post or animator keeps
        // driving a view that is off screen.
        stopLoopAnimation();
        super.onDetachedFromWindow();
    }
}
