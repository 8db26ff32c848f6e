/*
 * Shows a partner image in a dialog fragment and opens its link. newInstance stores the image URL
 * and link both in fields and in the arguments bundle. onCreateView reads them back from the
 * bundle, so they survive the fragment being re-created. The view tree is built in code with ids
 * that match the @BindView fields; ButterKnife binds those fields, and the click listeners and
 * image loading then use them. onDestroyView releases the binding.
 */
package com.business.core.common.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.business.activity.WebViewActivity;
import com.business.dialog.base.BaseDialogFragment;
import com.velvotec.club.R;
import com.common.GlideHelper.GlideLoaderHelper;

//合作方弹窗
/**
 * Partner popup: a full-screen dimmed layer with one image. Tapping the image opens the link (if
 * any) and closes; tapping outside closes. The views are built in code with the ids the binding
 * expects.
 */
public class PartnerDialog extends BaseDialogFragment {

    public static final String TAG = "PartnerDialog";
    @BindView(R.id.dialog_bg)
    ImageView dialogBg;
    @BindView(R.id.dialog_partner_layout)
    ConstraintLayout dialogPartnerLayout;

    private String imageUrl;
    private String link;
    private Unbinder unbinder;

    public static PartnerDialog newInstance(String imageUrl, String link) {
        PartnerDialog dialog = new PartnerDialog();
        dialog.imageUrl = imageUrl;
        dialog.link = link;
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateView.
        args.putString("imageUrl", imageUrl);
        args.putString("link", link);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The bundle overrides the fields, because after the system re-creates the fragment only
        // the bundle still holds the values.
        if (args != null) {
            imageUrl = args.getString("imageUrl");
            link = args.getString("link");
        }
        ConstraintLayout root = new ConstraintLayout(inflater.getContext());
        root.setId(R.id.dialog_partner_layout);
        root.setBackgroundColor(Color.parseColor("#80000000"));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView image = new ImageView(inflater.getContext());
        image.setId(R.id.dialog_bg);
        image.setAdjustViewBounds(true);
        // Converts 40 dp to pixels; at density 3 this is 120 px on each side.
        int margin = (int) (40 * inflater.getContext().getResources().getDisplayMetrics().density);
        // A width of 0 with both left and right constraints stretches the image across the parent,
        // minus the margins; adjustViewBounds then sets its height from the picture's aspect
        // ratio.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        root.addView(image, lp);

        // Must run after both views with the bound ids are in root, or the fields could not be
        // found.
        unbinder = ButterKnife.bind(this, root);

        // Clicks on the image go to its own listener and do not reach this one, so only taps on
        // the area around the image close the dialog without opening the link.
        dialogPartnerLayout.setOnClickListener(v -> dismissAllowingStateLoss());
        // With no URL the image stays empty but still takes clicks.
        if (!TextUtils.isEmpty(imageUrl) && getContext() != null) {
            GlideLoaderHelper.getInstance().displayImage(Glide.with(getContext()), imageUrl, dialogBg);
        }
        dialogBg.setOnClickListener(v -> {
            // The dialog closes whether or not a link was opened.
            if (!TextUtils.isEmpty(link) && getContext() != null) {
                WebViewActivity.enter(getContext(), link);
            }
            dismissAllowingStateLoss();
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the references to the bound views once the fragment's view is gone.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
