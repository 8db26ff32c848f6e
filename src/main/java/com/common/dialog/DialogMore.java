/*
 * Full-screen DialogFragment that shows up to six text options from popupwindow_three_view and
 * reports taps to StatusInterFace or StatusInterFace2. Custom texts apply only if setTextValue is
 * called before the view is created; empty texts hide options two to six. The sixth option's
 * visibility depends only on six_show, and only StatusInterFace2 receives taps on it. Each option
 * tap dismisses the dialog, with state loss allowed, before calling the listener. A tap on the
 * root view also dismisses it.
 */
package com.common.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvotec.club.R;

public class DialogMore extends DialogFragment {

    /**
     * Set through the three-argument constructor. It overrides any sixth text, so sixStr alone
     * never shows the sixth option.
     */
    public boolean six_show = false ;
    /**
     * Each constructor sets at most one of these two. If both were set, a tap would notify both.
     */
    private StatusInterFace mInterFace;
    private StatusInterFace2 mInterFace2;
    private TextView firstView;
    private TextView secondView;
    private TextView thirdView;
    private TextView fourView;
    private TextView fiveView;
    private TextView sixView ;

    public DialogMore(){
        super();
    }
    public DialogMore(StatusInterFace2 mInterFace2){
        super();
        this.mInterFace2 = mInterFace2;
    }
    public DialogMore(StatusInterFace2 mInterFace2,boolean six_show){
        super();
        this.mInterFace2 = mInterFace2;
        this.six_show = six_show;
    }
    /**
     * Has an effect only after onCreateView has run, because sixView is null before that and
     * onCreateView sets the sixth option from six_show anyway.
     */
    public void setSixVisibleGone(){
        if(sixView!=null)
            sixView.setVisibility(View.GONE);
    }
    public DialogMore(StatusInterFace mInterFace){
        super();
        this.mInterFace = mInterFace;
    }

    public static DialogMore newInstance(StatusInterFace mInterFace){
        return new DialogMore(mInterFace);
    }

    public static DialogMore newInstance(StatusInterFace2 mInterFace){
        return new DialogMore(mInterFace);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogThemeBase50);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // Width is the display width in pixels and height matches the parent, so the window covers
        // the screen.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getDialog().getWindow();
        int width = dm.widthPixels;
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private String firstStr;

    private String secondStr;

    private String thirdStr;
    private String fourStr;

    private String fiveStr;

    private String sixStr ;

    /**
     * Set by either setTextValue overload. Without it, options one to five keep the layout's
     * default texts and visibility.
     */
    private boolean isCustom;

    /**
     * Applied only when isCustom is true; false disables the first option and greys its text.
     */
    private boolean firstViewEnable=true;

    /**
     * This five-argument form leaves sixStr unchanged.
     */
    public void setTextValue(String first, String second, String third,String four,String five){
        this.firstStr = first;
        this.secondStr = second;
        this.thirdStr = third;
        this.fourStr = four;
        this.fiveStr = five;
        isCustom=true;
    }

    public void setTextValue(String first, String second, String third,String four,String five,String six){
        this.firstStr = first;
        this.secondStr = second;
        this.thirdStr = third;
        this.fourStr = four;
        this.fiveStr = five;
        this.sixStr = six ;
        isCustom=true;
    }

    public void setFirstViewEnable(boolean firstViewEnable) {
        this.firstViewEnable = firstViewEnable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Transparent window background, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View contentView = View.inflate(getContext(), R.layout.popupwindow_three_view, null);

        // Taps on the root view, outside the option views, close the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        firstView = contentView.findViewById(R.id.first_tv);
        secondView = contentView.findViewById(R.id.second_tv);
        thirdView = contentView.findViewById(R.id.third_tv);
        fourView = contentView.findViewById(R.id.four_tv);
        fiveView = contentView.findViewById(R.id.five_tv);
        sixView = contentView.findViewById(R.id.six_tv);
        if(isCustom){
            firstView.setText(firstStr);
            if(!firstViewEnable){
                firstView.setEnabled(false);
                firstView.setTextColor(ContextCompat.getColor(getContext(),R.color.theme_color_999999));
            }
            // A null or empty text hides its option. For example, setTextValue("A", "", "C", null,
            // "E") sets options two and four to GONE.
            if(TextUtils.isEmpty(secondStr))
                secondView.setVisibility(View.GONE);
            else
                secondView.setText(secondStr);

            if(TextUtils.isEmpty(thirdStr))
                thirdView.setVisibility(View.GONE);
            else
                thirdView.setText(thirdStr);
            if(TextUtils.isEmpty(fourStr))
                fourView.setVisibility(View.GONE);
            else
                fourView.setText(fourStr);
            if(TextUtils.isEmpty(fiveStr))
                fiveView.setVisibility(View.GONE);
            else
                fiveView.setText(fiveStr);
            if(TextUtils.isEmpty(sixStr))
                sixView.setVisibility(View.GONE);
            else
                sixView.setText(sixStr);
        }


        // This runs after the isCustom block, so six_show wins: if sixStr is set but six_show is
        // false, the sixth option stays GONE.
        if(six_show)
            sixView.setVisibility(View.VISIBLE);
        else
            sixView.setVisibility(View.GONE);

        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. dismissAllowingStateLoss
                // avoids the exception a plain dismiss throws after state has been saved.
                if (mInterFace != null) {
                    dismissAllowingStateLoss();
                    mInterFace.firstTvClick();
                }
                if(mInterFace2!=null){
                    dismissAllowingStateLoss();
                    mInterFace2.firstTvClick();
                }
            }
        });

        secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterFace != null) {
                    dismissAllowingStateLoss();
                    mInterFace.secondTvClick();
                }
                if(mInterFace2!=null){
                    dismissAllowingStateLoss();
                    mInterFace2.secondTvClick();
                }
            }
        });

        thirdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInterFace != null) {
                    dismissAllowingStateLoss();
                    mInterFace.thirdTvClick();
                }
                if(mInterFace2!=null){
                    dismissAllowingStateLoss();
                    mInterFace2.thirdTvClick();
                }
            }
        });
        fourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInterFace != null){
                    dismissAllowingStateLoss();
                    mInterFace.fourTvClick();
                }
                if(mInterFace2!=null){
                    dismissAllowingStateLoss();
                    mInterFace2.fourTvClick();
                }
            }
        });
        fiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInterFace != null){
                    dismissAllowingStateLoss();
                    mInterFace.fiveTvClick();
                }
                if(mInterFace2!=null){
                    dismissAllowingStateLoss();
                    mInterFace2.fiveTvClick();
                }
            }
        });
        sixView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only StatusInterFace2 declares sixTvClick, so with a plain StatusInterFace this
                // tap does nothing.
                if(mInterFace2!=null){
                    dismissAllowingStateLoss();
                    mInterFace2.sixTvClick();
                }
            }
        });
        return contentView;
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface StatusInterFace {
        void firstTvClick();
        void secondTvClick();
        void thirdTvClick();
        void fourTvClick();
        void fiveTvClick();
    }

    public interface StatusInterFace2 extends StatusInterFace{
        void sixTvClick();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment is added with commitAllowingStateLoss, so showing it after state has been
        // saved does not throw.
        FragmentTransaction beginTransaction = manager.beginTransaction();
        beginTransaction.add(this, tag);
        beginTransaction.commitAllowingStateLoss();
    }
}
