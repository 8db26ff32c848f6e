/*
 * Shows the albums that PMAlbumsViewModel loads as a vertical list, with a loading dialog until a
 * result arrives and a no-record alert when that result is null or empty. init runs initData,
 * initViews, initTitleBar and initViewModel in that order, because the adapter needs the pick
 * options and setData needs the views and the dialog. When a child screen answers
 * REQUEST_CODE_PICK with RESULT_OK, this screen closes too and passes the child's intent on to its
 * own caller.
 */
package com.business.core.libs.photomaster.pickPhoto;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.business.core.libs.libraries.clui.tips.PageAlertView;
import com.business.core.libs.photomaster.CLPMConstants;
import com.business.core.libs.photomaster.CLPMPickPhotoOptions;
import com.business.core.libs.photomaster.pickPhoto.adapter.CLPMAlbumsAdapter;
import com.business.core.libs.photomaster.pickPhoto.model.CLPMAlbumModel;
import com.business.core.libs.photomaster.ui.CLPMBaseActivity;
import com.business.core.libs.photomaster.widget.CLPMLoadingDialog;
import com.velvotec.club.R;

import java.util.List;

public class PMAlbumsActivity extends CLPMBaseActivity {
    /**
     * Request code that onActivityResult matches. A child screen must be started with this value
     * for its result to be forwarded.
     */
    public static final int REQUEST_CODE_PICK = 1;

    private RecyclerView container;
    private PMAlbumsViewModel viewModel;
    private CLPMAlbumsAdapter adapter;
    private PageAlertView alertView;
    private CLPMLoadingDialog loadingDialog;
    private CLPMPickPhotoOptions pickPhotoOptions;

    public static void enterActivity(Activity activity, CLPMPickPhotoOptions options, int requestCode) {
        Intent intent = new Intent(activity, PMAlbumsActivity.class);
        intent.putExtra("pickOptions", options);

        activity.startActivityForResult(intent, requestCode);
    }

    private void initViewModel() {
        // The observer is registered before loadAlbums is called, so the loaded list reaches
        // setData.
        viewModel.getAlbums().observe(this, this::setData);

        viewModel.loadAlbums();
    }

    private void initData() {
        pickPhotoOptions = getIntent().getParcelableExtra("pickOptions");
        viewModel = new ViewModelProvider(this).get(PMAlbumsViewModel.class);
    }

    private void setData(List<CLPMAlbumModel> data) {
        loadingDialog.dismiss();
        // On an empty or null result the list is hidden and the adapter keeps whatever it had. On
        // a non-empty result the alert view is left as it is.
        if (data == null || data.isEmpty()) {
            container.setVisibility(View.GONE);
            alertView.loadView("没有图片", PageAlertView.NO_RECORD);
            return;
        }
        adapter.setData(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK) {
            // The caller receives result code RESULT_CODE_SUCCESS rather than RESULT_OK, with the
            // picker's intent passed through unchanged.
            setResult(CLPMConstants.RESULT_CODE_SUCCESS, data);
            finish();
        }
    }

    @Override
    protected void init() {
        // Order matters: initData must run first because initViews hands pickPhotoOptions to the
        // adapter.
        initData();

        initViews();

        initTitleBar();

        initViewModel();
    }

    private void initTitleBar() {
        setTitle("相册列表");
    }

    private void initViews() {
        container = (RecyclerView) findViewById(R.id.clpm_multi_photo_rv);
        alertView = (PageAlertView) findViewById(R.id.clpm_alert_view);

        container.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CLPMAlbumsAdapter(this, pickPhotoOptions);
        container.setAdapter(adapter);

        loadingDialog = new CLPMLoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tgpm_activity_albums;
    }
}
