/*
 * Rotating one-line income ticker built on a ViewSwitcher whose two children come from makeView.
 * fillData stores a list of IncomeInfo and shows the first entry. A main-looper Handler runnable
 * then writes each entry into the switcher's hidden child every 5000 ms and flips to it. Layout
 * ids, highlight colour and whether to animate come from overridable methods with default results.
 */
package com.common.assistant.activity.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.common.assistant.R;
import com.common.assistant.activity.util.StringUtil;
import com.common.model.LkyIncomeInfoModel;
import com.common.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LkyIncomeLineView extends LinearLayout implements ViewSwitcher.ViewFactory {


    /**
     * This is the delay in milliseconds between two entries of the rotation.
     */
    public static final int MESSAGE_LOOP_TIME = 5000;
    private ViewSwitcher msgViewSwitch;
    private Handler mHandler;
    public FrameLayout frameLayout;

    public LkyIncomeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LkyIncomeLineView(Context context) {
        this(context, null);
    }

    public LkyIncomeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // The Handler is bound to the main looper, so posted runnables run on the UI thread where
        // they may touch the views.
        mHandler = new Handler(Looper.getMainLooper());
        LayoutInflater.from(getContext()).inflate(R.layout.layout_lky_headline_view, this);
        frameLayout = (FrameLayout) findViewById(R.id.fragment_container);
        setFrameBg();
        msgViewSwitch = (ViewSwitcher) findViewById(R.id.msgViewSwitch);
        Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.jk_msg_item_bottom_in);
        Animation animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.jk_msg_item_top_out);
        // In and out animations are applied only when isSetChangeAnim returns true, which is the
        // default.
        if (isSetChangeAnim()) {
            msgViewSwitch.setInAnimation(animationIn);
            msgViewSwitch.setOutAnimation(animationOut);
        }
        // The factory makes the switcher create its children through makeView. This must happen
        // before setItemData calls getNextView, which would otherwise find no child.
        msgViewSwitch.setFactory(this);
        getEarnBoardCast();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem();
            }
        });

        frameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickItem();
            }
        });
    }

    public void setFrameBg() {

    }

    public int getLayoutId() {
        return R.layout.layout_jk_headline_view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * mCurrentIndex is the index the runnable writes next; startLoopAnimation resets it to 0.
     */
    private int mCurrentIndex = 0;
    private List<LkyIncomeInfoModel.IncomeInfo> postList = new ArrayList<>();

    /**
     * Returns null for a null or empty list or an index past the end, and callers treat null as
     * nothing to show.
     */
    private LkyIncomeInfoModel.IncomeInfo getReplyToMeModel(int currentIndex) {
        if (postList == null || postList.size() <= 0) {
            return null;
        }
        if (currentIndex < postList.size()) {
            return postList.get(currentIndex);
        }
        return null;
    }

    public void refresh() {
        getEarnBoardCast();
    }

    public void clickItem() {

    }

    public void getEarnBoardCast() {

    }

    /**
     * A null list hides the switcher; null or single-entry lists never rotate. For three entries,
     * entry 0 is written into the hidden child without flipping, then go starts the runnable,
     * which rewrites entry 0 and flips. A single entry is written and flipped once at once.
     */
    public void fillData(List<LkyIncomeInfoModel.IncomeInfo> postList) {
        if (msgViewSwitch == null) return;
        setVisibility(VISIBLE);
        this.postList = postList;

        // size is only a 0/1 flag for whether any entry exists.
        int size = 0;
        if (postList != null && postList.size() > 0) {
            size = 1;
        }

        if (size > 0) {
            msgViewSwitch.setVisibility(VISIBLE);
        } else {
            msgViewSwitch.setVisibility(GONE);
        }

        setItemData(getReplyToMeModel(0), postList != null && postList.size() == 1);
        go();
    }

    /**
     * Removing the pending runnable before posting it again keeps at most one rotation loop
     * running.
     */
    public void go() {
        stopLoopAnimation();
        startLoopAnimation();
    }

    /**
     * Writes the entry into the switcher's currently hidden child, so a later showNext reveals it.
     * A null entry leaves both children unchanged.
     */
    public void setItemData(LkyIncomeInfoModel.IncomeInfo replyToMeModel, boolean isAnimation) {
        if (replyToMeModel == null) return;
        View next = msgViewSwitch.getNextView();
        if (next == null) return;
        TextView tv = (TextView) next.findViewById(R.id.detail_view);
        CircleImageView civ_header_icon = (CircleImageView) next.findViewById(R.id.avatar);

        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.font_dark));


        String c_content = replyToMeModel.getNote();
        String highlight = replyToMeModel.getHighlight();
        // A value of -1 means no match. For example, the note "got 5 yuan" with the highlight "5
        // yuan" gives highStart 4 and highLength 6.
        int highStart = -1;
        int highLength = -1;
        if (!TextUtils.isEmpty(highlight)) {
            highLength = highlight.length();
        }
        if (!TextUtils.isEmpty(c_content) && !TextUtils.isEmpty(highlight)) {
            if (c_content.contains(highlight)) {
                highStart = c_content.indexOf(highlight);
            }
        }
        // The coloured span runs from highStart to highStart + highLength. A highlight that is
        // absent from the note shows the plain note.
        if (highStart >= 0) {
            tv.setText(StringUtil.getSpannableString(c_content, ContextCompat.getColor(getContext(), getColorId()), highStart, highStart + highLength));
        } else {
            tv.setText(replyToMeModel.getNote());
        }

        // The two children are reused, so when the face URL is empty the avatar keeps whatever
        // image that child showed before.
        if (!TextUtils.isEmpty(replyToMeModel.getC_face())) {
            ImageLoaderUtils.displayPic(replyToMeModel.getC_face(), civ_header_icon);
        }
        if (isAnimation) {
            // An OutOfMemoryError from showNext is printed and swallowed, leaving the current
            // child on screen.
            try {
                msgViewSwitch.showNext();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }



    public int getColorId() {
        return R.color.q_do_wrong_color;
    }


    /**
     * Fades the ticker out and sets it INVISIBLE. After a 1000 ms delay it fades back in and
     * becomes VISIBLE again.
     */
    private void showRemindSuccessTip() {
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        setVisibility(VISIBLE);
        startAnimation(fadeOutAnimation);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (LkyIncomeLineView.this != null) {
                    LkyIncomeLineView.this.setVisibility(INVISIBLE);
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (LkyIncomeLineView.this != null) {
                                    LkyIncomeLineView.this.setVisibility(VISIBLE);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        if (LkyIncomeLineView.this != null) {
                            LkyIncomeLineView.this.startAnimation(fadeInAnimation);
                        }
                    }
                }, 1000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Writes the current entry, advances the index and wraps to 0, so three entries show in the
     * order 0, 1, 2, 0 and so on. An empty list or an index that is out of range ends the loop
     * without posting again.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            if (postList != null && postList.size() > 0 && mCurrentIndex < postList.size()) {
                setItemData(getReplyToMeModel(mCurrentIndex), true);
                mCurrentIndex++;
                if (mCurrentIndex >= postList.size()) {
                    mCurrentIndex = 0;
                }
            } else {
                return;
            }

            mHandler.postDelayed(this, MESSAGE_LOOP_TIME);
        }
    };

    /**
     * A null or single-entry list does not start a rotation; a single entry stays as fillData left
     * it.
     */
    public void startLoopAnimation() {
        mCurrentIndex = 0;
        if (postList == null || postList.size() == 1) {
            return;
        }

        mHandler.post(mRunnable);
    }

    public void stopLoopAnimation() {
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public View makeView() {
        // The view is inflated without a parent, so the ViewSwitcher supplies the layout params
        // when it adds the child.
        return LayoutInflater.from(getContext()).inflate(getMakeViewLayoutId(), null);
    }

    public int getMakeViewLayoutId() {
        return R.layout.layout_jk_headline_msg_item;
    }

    public boolean isSetChangeAnim() {
        return true;
    }
}
