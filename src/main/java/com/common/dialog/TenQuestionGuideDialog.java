/*
 * Guide dialog that shows a full-screen background image with two buttons, both of which close the
 * dialog and finish the host activity. The open button also launches WebViewActivity with the URL
 * that newInstance stored in the fragment arguments. onCreateView reads those arguments back, so
 * the dialog should be created through newInstance. show and dismiss are overridden so that
 * committing or removing the dialog after state loss does not throw.
 */
package com.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.business.activity.WebViewActivity;
import com.velvotec.club.R;

/**
 * @Description: 刷题弹窗
 */
public class TenQuestionGuideDialog extends DialogFragment {
    public static final int TYPE_VIP = 1;
    public static final int TYPE_NOPASSCOMPENATE = 2;

    private ImageView ivBackground;
    private ImageView ivOpen;
    private ImageView ivGotoHomePage;
    /**
     * Defaults to 1 when there are no arguments. When arguments exist, it takes their stored
     * value, and getInt returns 0 if the key is missing.
     */
    private int courseType = 1;
    public String webUrl;

    /**
     * Arguments are used instead of constructor parameters so that url and courseType survive
     * fragment re-creation.
     */
    public static TenQuestionGuideDialog newInstance(String url, int courseType) {
        Bundle args = new Bundle();
        args.putInt("courseType", courseType);
        args.putString("web_url", url);
        TenQuestionGuideDialog simulationDialogFragment = new TenQuestionGuideDialog();
        simulationDialogFragment.setArguments(args);
        return simulationDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setStyle(STYLE_NORMAL,R.style.DialogThemeBase50);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is already available here, because DialogFragment creates its Dialog before
        // it inflates the view. The window is made transparent so that only the layout's image
        // shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = inflater.inflate(R.layout.dialog_ten_question_guide_layout, container, false);
        ivBackground = root.findViewById(R.id.ivBackground);
        ivOpen = root.findViewById(R.id.ivOpen);
        ivGotoHomePage = root.findViewById(R.id.ivGotoHomePage);
        Bundle arguments = getArguments();
        if (arguments != null) {
            webUrl = arguments.getString("web_url");
            courseType = arguments.getInt("courseType");
        }
        // A failure to decode the large background image is caught so the dialog still opens, just
        // without that picture.
        try {
            ivBackground.setImageResource(R.drawable.img_common_replace);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                WebViewActivity.enter(getContext(),webUrl);
                if (getActivity()!=null){
                    getActivity().finish();
                }
            }
        });
        ivGotoHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getActivity()!=null){
                    getActivity().finish();
                }
            }
        });
        return root;
    }

    /**
     * Maps subject 1 to "科一" and any other value, including 0 or negatives, to "科四".
     */
    private String getSubject(int subject) {
        if (subject == 1) {
            return "科一";
        }
        return "科四";
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
