/*
 * Photo-source picker built on BaseAnimationDialog. The take-photo and album options each dismiss
 * the dialog and then call the matching OnItemClickListener method if a listener is set, while
 * cancel only dismisses. All wiring is done in onViewInflateFinished.
 */
package com.business.dialog;

import android.os.Bundle;
import android.view.View;

import com.velvotec.club.R;

public class ImagePickUpDialog extends BaseAnimationDialog {
    public static ImagePickUpDialog newInstance() {
        Bundle args = new Bundle();
        ImagePickUpDialog fragment = new ImagePickUpDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewInflateFinished(View mainView) {
        // An empty listener makes the root clickable, so taps on it are consumed and do not close
        // the dialog.
        mainView.findViewById(R.id.dialog_root_layout).setOnClickListener((v) -> {
        });
        mainView.findViewById(R.id.popup_choose_img_window_tv_photo).setOnClickListener((v) -> {
            // The dialog is dismissed before the callback runs; the listener field is still set,
            // so the callback fires afterwards.
            dismiss();
            if (listener != null) {
                listener.onTakePhotoClick();
            }
        });
        mainView.findViewById(R.id.popup_choose_img_window_tv_album).setOnClickListener((v) -> {
            dismiss();
            if (listener != null) {
                listener.onAlbumClick();
            }
        });
        mainView.findViewById(R.id.popup_choose_img_window_tv_cancel).setOnClickListener((v) -> dismiss());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_image_pick_view;
    }

    public interface OnItemClickListener {
        void onAlbumClick();

        void onTakePhotoClick();
    }
}
