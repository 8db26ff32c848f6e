/*
 * Shows a centered dialog with three tappable text entries (copy, share, and the one tagged JUBAO)
 * and reports which one was tapped. The constructor builds the views and sizes the window. A
 * caller then sets an OnClickIndexListener, and onClick calls it with the tapped view and that
 * entry's index constant. setGones can hide an entry before the dialog is shown.
 */
package com.common.bis.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvotec.club.R;

public class PanelCropDialog extends Dialog implements View.OnClickListener{
    private TextView copyTv;
    private TextView jubaoTv;
    private TextView shareTv;

    /**
     * Index values passed to OnClickIndexListener.onClickIndex; setGones also switches on them.
     */
    public static final int COPY = 1;
    public static final int SHARE = 2;
    public static final int JUBAO = 3;

    public PanelCropDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        initUI(context);
    }
    private void initUI(Context context) {
        setContentView(R.layout.widget_panel_crop_dialog);

        copyTv = (TextView) findViewById(R.id.copy);
        shareTv = (TextView) findViewById(R.id.share);
        jubaoTv = (TextView) findViewById(R.id.jubao);

        copyTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        jubaoTv.setOnClickListener(this);

        Resources resources = getContext().getResources();
        DisplayMetrics outMetrics = resources.getDisplayMetrics();
        int screenWidth = outMetrics.widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The window is two thirds of the screen width, e.g. 1080 px gives 1080*2/3 = 720.
        // Multiplying before dividing keeps integer division from losing precision.
        attributes.width = screenWidth * 2 / 3;
        window.setAttributes(attributes);
    }

    /**
     * Only COPY is matched, and it hides the share entry; any other index leaves all three entries
     * visible.
     */
    public void setGones(int index){
        switch (index){
            case COPY:
                shareTv.setVisibility(View.GONE);
                break;
        }

    }

    private OnClickIndexListener indexListener;
    public void setIndexListener(OnClickIndexListener indexListener) {
        this.indexListener = indexListener;
    }

    @Override
    public void onClick(View v) {
        if (copyTv == v){
            if (indexListener!=null){
                indexListener.onClickIndex(v,COPY);
            }
        }
        else if (shareTv == v){
            if (indexListener!=null){
                indexListener.onClickIndex(v,SHARE);
            }
        }
        else if (jubaoTv == v){
            if (indexListener!=null){
                indexListener.onClickIndex(v,JUBAO);
            }
        }
    }


    public interface OnClickIndexListener{

        public void onClickIndex(View view, int index);

    }
}
