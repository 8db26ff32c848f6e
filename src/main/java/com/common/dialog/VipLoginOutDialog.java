/*
 * Dialog shown when a VIP session is ended by another login. Its views are bound by ButterKnife,
 * and this dialog is the click listener for all three. The login button runs
 * LoginHelper.ensureLogin and then closes. The close icon only closes.
 */
package com.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.dialog.base.BaseDialogFragment;
import com.velvotec.club.R;
import com.common.manager.LoginHelper;

/**
 * vip 被登录踢出提示
 */
public class VipLoginOutDialog extends BaseDialogFragment {
    public static final String TAG = "VipLoginOutDialog";


    @BindView(R.id.dialog_vip_login)
    TextView dialogVipLogin;
    @BindView(R.id.dialog_vip_login_close)
    ImageView dialogVipLoginClose;
    @BindView(R.id.dialog_exam_warn_icon_layout)
    CardView dialogExamWarnIconLayout;


    public static VipLoginOutDialog newInstance() {
        return new VipLoginOutDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot true. When the container is null, as it usually
        // is for dialogs, this returns the inflated root itself.
        View view = inflater.inflate(R.layout.dialog_vip_login_out, container, true);
        ButterKnife.bind(this, view);
        dialogVipLoginClose.setOnClickListener(this);
        dialogVipLogin.setOnClickListener(this);
        // The card gets this listener but matches no case in onClick. That makes the card
        // clickable, so taps on it are consumed without any action.
        dialogExamWarnIconLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_vip_login:
                LoginHelper.ensureLogin(getContext());
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_vip_login_close:
                dismissAllowingStateLoss();
                break;
        }
    }
}
