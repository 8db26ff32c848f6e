/*
 * Progress dialog with a custom layout whose text can be supplied when shown. show(content) stores
 * the text, and onStart() applies it after the dialog is created, since the text view exists only
 * after onCreate() has run init(). Touches outside do not dismiss it.
 */
package com.business.core.libs.photomaster.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.velvotec.club.R;

public class CLPMLoadingDialog extends ProgressDialog {
    private CharSequence content;
    private TextView contentTextView;

    public CLPMLoadingDialog(Context context) {
        super(context, R.style.clpm_transparent_dialog);
    }

    public CLPMLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        setContentView(R.layout.tgpm_widget_progressbar);
        contentTextView = (TextView) findViewById(R.id.clpm_loading_tv);
        setCanceledOnTouchOutside(false);
    }

    /**
     * contentTextView is assigned only in init(), so this works only after the dialog has been
     * created by a first show.
     */
    public void setText(CharSequence content) {
        contentTextView.setText(content);
    }

    public void show(CharSequence content) {
        this.content = content;
        super.show();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Empty content leaves the current text as is; otherwise the last text passed to
        // show(content) is applied again on each start.
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }
    }
}
