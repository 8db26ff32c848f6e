/*
 * Lets the user pick several photos from one album. The album id and pick options arrive in the
 * launch intent, PMAlbumsViewModel loads that album, and its photos fill a four-column grid. Each
 * tick or untick is reported to selectPhoto, which keeps selectedPhotos and the horizontal strip
 * of chosen photos in step and refreshes the count label. Pressing the complete label checks the
 * count against the options and returns the chosen paths under "photoData" with RESULT_OK. A
 * RESULT_OK from a child started with REQUEST_CODE_PHOTO_VIEW is instead passed straight through.
 */
package com.business.core.libs.photomaster.pickPhoto;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.core.libs.libraries.clui.tips.PageAlertView;
import com.business.core.libs.libraries.clui.tips.PromptBoxUtils;
import com.business.core.libs.photomaster.CLPMPickPhotoOptions;
import com.business.core.libs.photomaster.pickPhoto.adapter.CLPMMultiPhotoPickerAdapter;
import com.business.core.libs.photomaster.pickPhoto.adapter.CLPMSelectedPhotoAdapter;
import com.business.core.libs.photomaster.pickPhoto.model.CLPMAlbumPhotoModel;
import com.business.core.libs.photomaster.ui.CLPMBaseActivity;
import com.business.core.libs.photomaster.widget.CLPMLoadingDialog;
import com.velvotec.club.R;

import java.util.ArrayList;

public class PMMultiPhotoPickerActivity extends CLPMBaseActivity {
    /**
     * Request code whose RESULT_OK replies are forwarded unchanged to this screen's caller.
     */
    public static final int REQUEST_CODE_PHOTO_VIEW = 1;
    private static final String KEY_ALBUM_ID = "albumId";

    private RecyclerView photosContainer;
    private RecyclerView selectedPhotosContainer;
    private TextView completeTextView;
    private TextView photoCountTextView;
    private PageAlertView alertView;
    private CLPMMultiPhotoPickerAdapter pickerAdapter;
    private CLPMSelectedPhotoAdapter selectedPhotoAdapter;
    private CLPMLoadingDialog loadingDialog;

    /**
     * Photos in the order they were ticked. The returned path list follows this order.
     */
    private ArrayList<CLPMAlbumPhotoModel> selectedPhotos;
    private CLPMPickPhotoOptions pickPhotoOptions;
    private String albumId;
    private PMAlbumsViewModel viewModel;

    public static void enterActivity(Activity activity, String albumId, CLPMPickPhotoOptions pickPhotoOptions, int requestCode) {
        Intent intent = new Intent(activity, PMMultiPhotoPickerActivity.class);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        intent.putExtra("pickOptions", pickPhotoOptions);

        activity.startActivityForResult(intent, requestCode);
    }

    private void initViewModel() {
        // A null album leaves the grid as it is and only shows the alert. A non-null one hides the
        // alert, fills the grid and sets the screen title to the album name.
        viewModel.getAlbum().observe(this, data -> {
            loadingDialog.dismiss();
            if (data != null) {
                alertView.hide();
                pickerAdapter.setData(data.getPhotos());
                setTitle(data.getAlbumName());
            } else {
                alertView.loadView("没有图片", PageAlertView.NO_RECORD);
            }
        });

        viewModel.loadAlbum(albumId);
    }

    private void initData() {
        albumId = getIntent().getStringExtra(KEY_ALBUM_ID);
        pickPhotoOptions = getIntent().getParcelableExtra("pickOptions");
        viewModel = new ViewModelProvider(this).get(PMAlbumsViewModel.class);
        selectedPhotos = new ArrayList<>();
        pickerAdapter = new CLPMMultiPhotoPickerAdapter(this, pickPhotoOptions);
        selectedPhotoAdapter = new CLPMSelectedPhotoAdapter(this, pickPhotoOptions);
    }

    private void setViews() {
        photosContainer.setLayoutManager(new GridLayoutManager(this, 4));
        photosContainer.setAdapter(pickerAdapter);

        selectedPhotosContainer.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedPhotosContainer.setAdapter(selectedPhotoAdapter);
    }

    /**
     * When isSelected is true, the photo is appended to both selectedPhotos and the strip, and the
     * strip scrolls to its last item so the new photo is visible. When it is false, the photo is
     * removed from both by equality. Example: ticking A, then B, then unticking A leaves [B] and a
     * count of 1.
     */
    public void selectPhoto(CLPMAlbumPhotoModel photo, boolean isSelected) {
        if (isSelected) {
            selectedPhotos.add(photo);
            selectedPhotoAdapter.addPhoto(photo);
            selectedPhotosContainer.smoothScrollToPosition(selectedPhotoAdapter.getItemCount() - 1);
        } else {
            selectedPhotos.remove(photo);
            selectedPhotoAdapter.removePhoto(photo);
        }
        setSelectedNumber();
    }

    private void setSelectedNumber() {
        photoCountTextView.setText(String.valueOf(selectedPhotos.size()));
    }

    @Override
    protected void init() {
        // initViews runs first here, so the views exist before setViews attaches the adapters that
        // initData creates. The loading dialog shown in initViews is dismissed by the album
        // observer.
        initViews();

        initData();

        setViews();

        initViewModel();
    }

    private void initViews() {
        photosContainer = (RecyclerView) findViewById(R.id.clpm_pick_photo_photos_rv);
        selectedPhotosContainer = (RecyclerView) findViewById(R.id.clpm_selected_photos_rv);
        completeTextView = (TextView) findViewById(R.id.clpm_selected_complete_tv);
        photoCountTextView = (TextView) findViewById(R.id.clpm_selected_count_tv);
        alertView = (PageAlertView) findViewById(R.id.clpm_alert_view);

        completeTextView.setOnClickListener(v -> {
            if (!checkSelectedCount()) {
                return;
            }
            // Paths are collected from selectedPhotos, while the count check reads the grid
            // adapter's own selected count.
            ArrayList<String> paths = new ArrayList<>();
            for (CLPMAlbumPhotoModel photo : selectedPhotos) {
                paths.add(photo.getPath());
            }

            Intent data = new Intent();
            data.putStringArrayListExtra("photoData", paths);

            setResult(RESULT_OK, data);
            finish();
        });

        loadingDialog = new CLPMLoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * The rules are tried in the order min, max, exact, and a rule whose option is zero or less is
     * skipped. Only the first failing rule shows a message. Example: min 2 and max 5 with 6
     * selected fails the max rule with the at-most-5 message. Picks 3 with 2 selected, and min and
     * max both 0, fails only the exact rule.
     */
    private boolean checkSelectedCount() {
        int selectedCount = this.pickerAdapter.getSelectedCount();
        if (pickPhotoOptions.getMinPicks() > 0
                && selectedCount < pickPhotoOptions.getMinPicks()) {
            PromptBoxUtils.showMsgByShort(this, "最少需要选择" + pickPhotoOptions.getMinPicks() + "张图片");
            return false;
        } else if (pickPhotoOptions.getMaxPicks() > 0
                && selectedCount > pickPhotoOptions.getMaxPicks()) {
            PromptBoxUtils.showMsgByShort(this, "最多只能选择" + pickPhotoOptions.getMaxPicks() + "张图片");
            return false;
        } else if (pickPhotoOptions.getPicks() > 0
                && selectedCount != pickPhotoOptions.getPicks()) {
            PromptBoxUtils.showMsgByShort(this, "必须选择" + pickPhotoOptions.getPicks() + "张图片");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO_VIEW) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tgpm_activity_pick_multi_photo;
    }
}
