/*
 * Shows a bottom-anchored popup with a QR-code image, and can save that image into the album. The
 * image is either loaded from a URL or generated from text with the app icon, chosen by isUrl. The
 * save button first asks for storage permission and then draws the ImageView into a PNG. Every
 * click dismisses the popup, whatever the save outcome.
 */
package com.common.assistant.activity.ui.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.business.core.StorageUtils;
import com.common.assistant.R;
import com.common.assistant.activity.util.ZXingUtil;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.assistant.utils.PermissionDialog;
import com.common.assistant.utils.SimplePermResult;
import com.common.utils.ImageLoaderUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码PopUpWindow
 */
public class ShareSaveCodePopUpWindow extends PopupWindow implements PopupWindow.OnDismissListener,
        View.OnClickListener {


    private Activity context;
    private View parentView;
    private String codeUrl;
    private String codeString;
    /**
     * Defaults to true, so the single-URL constructor shows codeUrl and the text constructor sets
     * the mode explicitly.
     */
    private boolean isUrl = true;
    private ImageView imgView;
    private OnSaveClickListener onSaveClickListener;

    public OnSaveClickListener getOnSaveClickListener() {
        return onSaveClickListener;
    }

    public ShareSaveCodePopUpWindow(Activity context, View parent, String url) {
        super(context);
        this.context = context;
        this.parentView = parent;
        this.codeUrl = url;
        init();
    }

    public ShareSaveCodePopUpWindow(Activity context, View parent, String content, boolean isUrl) {
        super(context);
        this.context = context;
        this.parentView = parent;
        this.codeString = content;
        this.isUrl = isUrl;
        init();
    }

    /**
     * With an empty source this returns before any view is built, leaving no content view and a
     * null imgView, so show displays nothing and savePhotoToAlbum does nothing.
     */
    private void init() {
        if (isUrl) {
            if (TextUtils.isEmpty(codeUrl)) {
                return;
            }
        } else {
            if (TextUtils.isEmpty(codeString)) {
                return;
            }
        }
        View mRootView = LayoutInflater.from(context).inflate(R.layout.popup_share_save_code_window, null);
        mRootView.findViewById(R.id.share_close).setOnClickListener(this);
        mRootView.findViewById(R.id.share_save).setOnClickListener(this);
        mRootView.findViewById(R.id.share_outside_view).setOnClickListener(this);
        imgView = mRootView.findViewById(R.id.save_code_img);
        if (isUrl) {
            ImageLoaderUtils.displayPic(codeUrl, imgView);
        } else {
            // 添加应用图标
            qr_bitmap = ZXingUtil.createQRWithAppIcon(codeString);
            // When generation fails, the image view keeps its layout default.
            if (qr_bitmap != null) imgView.setImageBitmap(qr_bitmap);
        }
        setContentView(mRootView);
        setAnimationStyle(R.style.bottom_in_top_out_animation);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOnDismissListener(this);
    }

    public void show() {
        if (context != null && !context.isFinishing()) {
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Saves what the ImageView currently shows, at its laid-out size, as a file named after the
     * current milliseconds. On a write exception it returns with no toast and no media scan. PNG
     * is lossless, so the quality value 90 has no effect.
     */
    public void savePhotoToAlbum() {
        if (null != imgView) {
            Bitmap b = createViewBitmap(imgView);
            File file = new File(StorageUtils.albumDir(context), System.currentTimeMillis() + ".png");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                b.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            EToastUtils.showLong("已保存");
            //插入到系统媒体库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        }
    }


    /**
     * The view must already be laid out; a zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    public Bitmap createViewBitmap(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        view.draw(canvas);
        return b;
    }

    public static interface OnSaveClickListener {
        public void onSave();
    }

    /**
     * Holds the generated QR bitmap; it is set only in text mode.
     */
    Bitmap qr_bitmap = null;

    @Override
    public void onDismiss() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_save:
                // Saving runs later, once the permission is granted; the dismiss below happens
                // immediately, so the image is drawn after the popup has closed.
                PermissionDialog.requestStorage(context, new SimplePermResult() {
                    @Override
                    public void granted() {
                        savePhotoToAlbum();
                    }
                });
                break;

            case R.id.share_close:
            case R.id.share_outside_view:
                break;
        }
        dismiss();
    }


}
