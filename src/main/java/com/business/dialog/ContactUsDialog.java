/*
 * Contact dialog with three text views bound by ButterKnife. Tapping any of them only dismisses
 * the dialog, which also notifies a close listener if one is set on the base class.
 */
package com.business.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvotec.club.R;

public class ContactUsDialog extends BaseAnimationDialog implements View.OnClickListener {

    public static ContactUsDialog newInstance() {
        Bundle args = new Bundle();
        ContactUsDialog fragment = new ContactUsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.we_chat_view)
    TextView weChatView;
    @BindView(R.id.phone_view)
    TextView phoneView;
    @BindView(R.id.god_view)
    TextView godView;

    @Override
    public int getContentViewId() {
        return R.layout.dialog_contact_view;
    }

    @Override
    public void onViewInflateFinished(View mainView) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here rather than in onViewInflateFinished; mainView is already set by
        // onCreateView, and the three fields stay null until this line runs.
        ButterKnife.bind(this, mainView);
        godView.setOnClickListener(this);
        weChatView.setOnClickListener((v) -> {
            dismiss();
        });
        phoneView.setOnClickListener((v) -> {
            dismiss();
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
