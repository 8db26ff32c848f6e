/*
 * Shows the popup for a new user's first sign-in, using a FirstSignPopup passed in through setData
 * before the view is created. Without that data the bound views are shown as the layout defines
 * them. With it, the image goes either into a separate operator image view or into the background
 * image, depending on isOperator. The action button is shown only when the popup has button text;
 * otherwise, for an operator popup, the image itself becomes the tap target. Clicks report events,
 * pass the toast text or a cancel to the registered OnClickEvent, and close the dialog.
 */
package com.business.core.common.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.business.activity.WebViewActivity;
import com.business.core.event.EventAgent;
import com.business.dialog.base.BaseDialogFragment;
import com.velvotec.club.R;
import com.common.GlideHelper.GlideLoaderHelper;
import com.common.assistant.model.FirstSignPopup;

//新手签到
public class SuperCoinSignNewDialog extends BaseDialogFragment {

    public static final String TAG = "SuperCoinSignNewDialog";
    @BindView(R.id.dialog_bg)
    ImageView dialogBg;
    @BindView(androidx.core.R.id.dialog_button)
    TextView dialogButton;
    @BindView(R.id.dialog_sign_new_layout)
    ConstraintLayout dialogSignNewLayout;

    private OnClickEvent clickEvent;

    /**
     * Read in onCreateView and in the click handlers, so it must be set before the dialog is
     * shown; every use checks it for null.
     */
    private FirstSignPopup new_user_popup;
    private Unbinder unbinder;

    public static SuperCoinSignNewDialog newInstance() {
        return new SuperCoinSignNewDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign_new, container, true);
        unbinder = ButterKnife.bind(this, view);

        dialogSignNewLayout.setOnClickListener(this);
        dialogButton.setOnClickListener(this);
        ImageView operatorImg = view.findViewById(R.id.operator_img);
        // Leaves the layout as inflated, with both click listeners set but no image, text or
        // display event.
        if (new_user_popup == null) {
            return view;
        }
        boolean isOperator = new_user_popup.isOperator();
        // An empty image URL leaves both image views at their layout visibility and loads nothing.
        if (!TextUtils.isEmpty(new_user_popup.getImg())) {
            if (isOperator) {
                operatorImg.setVisibility(View.VISIBLE);
                dialogBg.setVisibility(View.GONE);
                GlideLoaderHelper.getInstance().displayImage(Glide.with(getContext()), new_user_popup.getImg(), operatorImg);
            } else {
                operatorImg.setVisibility(View.GONE);
                dialogBg.setVisibility(View.VISIBLE);
                GlideLoaderHelper.getInstance().displayImage(Glide.with(getContext()), new_user_popup.getImg(), dialogBg);
            }
        }
        // With no button text the button is hidden and, for an operator popup, tapping the image
        // takes its place.
        if (!TextUtils.isEmpty(new_user_popup.getButton_txt())) {
            dialogButton.setVisibility(View.VISIBLE);
            dialogButton.setText(new_user_popup.getButton_txt());
        } else {
            dialogButton.setVisibility(View.GONE);
            if (isOperator) {
                // Sends the toast text when there is one, opens the popup URL in a web view when
                // there is one, and always closes the dialog.
                operatorImg.setOnClickListener(view1 -> {
                    if (clickEvent != null && !TextUtils.isEmpty(new_user_popup.getToast_txt())) {
                        clickEvent.onClick(new_user_popup.getToast_txt());
                    }
                    if (!TextUtils.isEmpty(new_user_popup.getPopup_url())) {
                        WebViewActivity.enter(view1.getContext(), new_user_popup.getPopup_url());
                    }
                    closeDialog(TAG);
                });
            }

        }
        // The event label is the popup title plus a suffix; the clicks below use the same title
        // with their own suffixes.
        EventAgent.onEvent(getContext(), "464_supercoin_home", new_user_popup.getTitle() + "-展示");
        return view;

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The button passes on the toast text only when a listener, the data and a non-empty text
        // are all present, then closes either way.
        if (id == androidx.core.R.id.dialog_button) {
            if (new_user_popup != null) {
                EventAgent.onEvent(getContext(), "464_supercoin_home", new_user_popup.getTitle() + "-点击");
            }
            if (clickEvent != null && new_user_popup != null && !TextUtils.isEmpty(new_user_popup.getToast_txt())) {
                clickEvent.onClick(new_user_popup.getToast_txt());
            }
            closeDialog(TAG);
        } else if (id == R.id.dialog_sign_new_layout) {
            if (new_user_popup != null) {
                EventAgent.onEvent(getContext(), "464_supercoin_home", new_user_popup.getTitle() + "-关闭");
            }
            if (clickEvent != null) {
                clickEvent.onCancel();
            }
            closeDialog(TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onCancel runs on every dismissal here, not only on a tap on the background layout.
        if (clickEvent != null) {
            clickEvent.onCancel();
        }
    }

    public void setData(FirstSignPopup new_user_popup) {
        this.new_user_popup = new_user_popup;
    }

    public void addOnClickEvent(OnClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    public interface OnClickEvent {
        void onClick(String txt);

        void onCancel();
    }
}
