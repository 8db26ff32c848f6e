// Stand-in for com.tencent.open.TDialog of the Tencent QQ open SDK (not served by the registry).
// Written from the app's call sites. The app shows it when QQ is missing, with a page that offers
// QQ; here the dialog says so and opens that page in the browser on tap.
package com.tencent.open;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * Dialog for a QQ web action: a message and, when a URL is given, a tap that opens it.
 */
public class TDialog extends Dialog {

    public TDialog(Context context, String action, String url, IUiListener listener, QQToken token) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(pad, pad, pad, pad);
        message.setText(TextUtils.isEmpty(url) ? "未安装QQ或版本过低" : "未安装QQ或版本过低，点击获取QQ");
        message.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(url)) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException ignored) {
                    // no browser: just close
                }
            }
            dismiss();
        });
        setContentView(message);
        setCanceledOnTouchOutside(true);
        if (listener != null) {
            setOnCancelListener(d -> listener.onCancel());
        }
    }
}
