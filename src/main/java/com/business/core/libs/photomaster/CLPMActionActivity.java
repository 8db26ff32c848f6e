/*
 * Runs one photo flow described by the bit mode in CLPMTakePhotoOptions and returns a single
 * result to the screen that started it. After onCreate reads the options,
 * checkCurrentTypePermission asks for camera or storage permission through a description dialog
 * and then the system request. Once everything is granted, getOptions calls parseOptions, which
 * starts the camera, album or crop screen. onActivityResult then chains each child's "photoData"
 * paths into crop and compress as the mode bits require, and sets the final result before finish.
 * The options object is the shared state: it is saved and restored across recreation, and crop
 * inputs are appended to it.
 */
package com.business.core.libs.photomaster;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.business.core.libs.module.base.ui.dialog.PermissionsDescriptionDialog;
import com.business.core.libs.photomaster.compress.CLPMCompress;
import com.business.core.libs.photomaster.compress.CLPMOnCompressListener;
import com.business.core.libs.photomaster.crop.CLPMCropImageActivity;
import com.business.core.libs.photomaster.pickPhoto.PMAlbumsActivity;
import com.business.core.libs.photomaster.takephoto.CLPMCameraActivity;
import com.business.core.libs.photomaster.util.CLPMLogUtil;
import com.business.core.libs.photomaster.widget.CLPMLoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 中间Activity，负责选择后续业务
 * 模式位：1 拍照，2 剪辑，4 图库，8 压缩
 */
public class CLPMActionActivity extends AppCompatActivity {

    /**
     * Request codes for child screens. Results returned to the caller use RESULT_CODE_SUCCESS
     * with "photoData", RESULT_CODE_CANCELED for cancel and RESULT_CODE_FAILED for error with
     * "exception". A child may also return RESULT_CODE_ALBUM to ask to switch from camera to album.
     */
    static final int REQUEST_CODE_CAMERA = 111;
    static final int REQUEST_CODE_PICK = 222;
    static final int REQUEST_CODE_CROP = 333;
    static final int REQUEST_CODE_SETTING = 444;
    /**
     * Extra key for the options in the launching intent, also used as the key in saved instance
     * state.
     */
    private static final String OPTIONS = "options";

    /**
     * Asked for only when the mode has the album bit and no camera bit.
     */
    private final String[] storagePermission = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Asked for whenever the camera bit is set, and in that case storage is not checked at all.
     */
    private final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    /**
     * Stays null if the intent carried no options; on recreation onRestoreInstanceState fills it,
     * not onCreate.
     */
    private CLPMTakePhotoOptions takePhotoOptions;
    private CLPMLoadingDialog loadingDialog;

    /**
     * Started with request code REQUEST_CODE_ACTION_ACTIVITY, so the caller must match that code
     * in its own onActivityResult.
     */
    static void enterActivity(Activity activity, CLPMTakePhotoOptions options) {
        Intent intent = new Intent(activity, CLPMActionActivity.class);
        intent.putExtra(OPTIONS, options);
        activity.startActivityForResult(intent, CLPMConstants.REQUEST_CODE_ACTION_ACTIVITY);
    }

    static void enterActivity(Fragment fragment, CLPMTakePhotoOptions options) {
        Intent intent = new Intent(fragment.getContext(), CLPMActionActivity.class);
        intent.putExtra(OPTIONS, options);
        fragment.startActivityForResult(intent, CLPMConstants.REQUEST_CODE_ACTION_ACTIVITY);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a first start reads the intent and runs the permission check. After recreation the
        // flow is not restarted and waits for the pending child result in onActivityResult.
        if (savedInstanceState == null) {
            takePhotoOptions = getIntent().getParcelableExtra(OPTIONS);
            if (takePhotoOptions == null) {
                CLPMLogUtil.e("cannot get CLPhotoMaster options!");

                Intent intent = new Intent();
                intent.putExtra("exception", new CLPMException(
                        CLPMException.EXCEPTION_TYPE_ARGUMENT,
                        "cannot get CLPhotoMaster options!"));
                // Missing options fail with EXCEPTION_TYPE_ARGUMENT.
                setResult(CLPMConstants.RESULT_CODE_FAILED, intent);
                finish();
            } else {
                checkCurrentTypePermission();
            }
        }

        // Built in every case, before any child result can arrive, so the compress callbacks
        // always find it set.
        loadingDialog = new CLPMLoadingDialog(this);
    }

    /**
     * Priority is camera, then album, then crop. Compress alone fails with EXCEPTION_TYPE_ARGUMENT.
     * Mode 0 matches no branch and starts nothing. Example: mode 13 (1|4|8) opens the camera
     * without compress options and with isShowOld true.
     */
    private void parseOptions() {
        if ((takePhotoOptions.getMode() & CLPMTakePhotoOptions.MODE_CAMERA) == CLPMTakePhotoOptions.MODE_CAMERA) {
            // XOR with 9 gives zero only for mode exactly 9 (camera and compress), the sole case
            // where compress options go to the camera. Mode 9 has no album bit, so isShowOld is
            // false. Mode 13 gives 13 ^ 9 = 4 and takes the other branch.
            if ((takePhotoOptions.getMode() ^ 9) == 0) {
                // 仅拍照并压缩
                startCamera(takePhotoOptions.getCameraOptions(),
                        takePhotoOptions.getCompressOptions(),
                        (takePhotoOptions.getMode() & CLPMTakePhotoOptions.MODE_PICK) == CLPMTakePhotoOptions.MODE_PICK);
            } else {
                startCamera(takePhotoOptions.getCameraOptions(), (takePhotoOptions.getMode() & CLPMTakePhotoOptions.MODE_PICK) == CLPMTakePhotoOptions.MODE_PICK);
            }
        } else if ((takePhotoOptions.getMode() & CLPMTakePhotoOptions.MODE_PICK) == CLPMTakePhotoOptions.MODE_PICK) {
            // Reached only without the camera bit, for example mode 4, or mode 6 (album and crop).
            startPick(takePhotoOptions.getPickOptions());
        } else if ((takePhotoOptions.getMode() & CLPMTakePhotoOptions.MODE_CROP) == CLPMTakePhotoOptions.MODE_CROP) {
            // Crop alone needs its inputs already set in the crop options, since nothing is
            // appended on this path.
            startCrop(takePhotoOptions.getCropOptions());
        } else if ((takePhotoOptions.getMode() & CLPMTakePhotoOptions.MODE_COMPRESS) == CLPMTakePhotoOptions.MODE_COMPRESS) {
            setResultFailed(CLPMException.EXCEPTION_TYPE_ARGUMENT, "takePhotoOptions can not just set compress!");
        }
    }

    private void startCamera(CLPMCameraOptions cameraOptions, boolean isShowOld) {
        CLPMCameraActivity.enterActivity(this, cameraOptions, isShowOld, REQUEST_CODE_CAMERA);
    }

    private void startCamera(CLPMCameraOptions cameraOptions, CLPMCompressOptions compressOptions, boolean isShowOld) {
        CLPMCameraActivity.enterActivity(this, cameraOptions, compressOptions, isShowOld, REQUEST_CODE_CAMERA);
    }

    private void startPick(CLPMPickPhotoOptions pickOptions) {
        PMAlbumsActivity.enterActivity(this, pickOptions, REQUEST_CODE_PICK);
    }

    private boolean checkAndStartCrop(List<String> paths) {
        if ((takePhotoOptions.getMode() & CLPMTakePhotoOptions.MODE_CROP) == CLPMTakePhotoOptions.MODE_CROP) {
            // Appends to the list held inside the options object, so any inputs already there stay
            // and are cropped too.
            takePhotoOptions.getCropOptions().getInputs().addAll(paths);

            startCrop(takePhotoOptions.getCropOptions());
            return true;
        }

        return false;
    }

    private boolean checkAndStartCompress(List<String> paths) {
        if ((takePhotoOptions.getMode() & CLPMTakePhotoOptions.MODE_COMPRESS) == CLPMTakePhotoOptions.MODE_COMPRESS) {
            // getCompressOptions() is dereferenced, so a mode with the compress bit needs compress
            // options set.
            CLPMCompress.with(this)
                    .load(paths)
                    .ignoreBy(takePhotoOptions.getCompressOptions().getIgnoreUnder())
                    .onCompressListener(new CLPMOnCompressListener() {
                        @Override
                        public void onStart() {
                            loadingDialog.show("正在压缩……");
                        }

                        @Override
                        public void onSuccess(List<File> files, List<File> originalFiles) {
                            loadingDialog.dismiss();
                            // Converts the output files to absolute paths under "photoData", the
                            // same key the child screens use, so the caller reads one format.
                            ArrayList<String> list = new ArrayList<>();
                            for (File file : files) {
                                list.add(file.getAbsolutePath());
                            }

                            Intent intent = new Intent();
                            intent.putExtra("photoData", list);
                            setResult(CLPMConstants.RESULT_CODE_SUCCESS, intent);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDialog.dismiss();

                            Intent intent = new Intent();
                            intent.putExtra("exception", new CLPMException(CLPMException.EXCEPTION_TYPE_OTHER, e));
                            setResult(CLPMConstants.RESULT_CODE_FAILED, intent);
                            finish();
                        }
                    }).launch();
            // Returns at once while compression runs. The result and finish come later from the
            // listener, which is why callers do not finish on true.
            return true;
        }

        return false;
    }

    private void startCrop(CLPMCropOptions cropOptions) {
        CLPMCropImageActivity.enterActivity(this, cropOptions, REQUEST_CODE_CROP);
    }

    private void getOptions() {
        // The single entry point once permissions are settled, whether they were already granted
        // or granted just now.
        parseOptions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the app settings page, the permission check runs again whatever result code
        // the page gave.
        if (requestCode == REQUEST_CODE_SETTING) {
            checkCurrentTypePermission();
        } else if (resultCode == RESULT_CANCELED) {
            // 如果取消了，则以取消状态返回
            setResult(CLPMConstants.RESULT_CODE_CANCELED);
            finish();
        } else if (resultCode == CLPMConstants.RESULT_CODE_SUCCESS) {
            // 如果返回OK，则代表正常
            ArrayList<String> paths = data.getStringArrayListExtra("photoData");

            // data is read without a null check, so a child reporting success must return an
            // intent. Example: mode 3 (camera and crop) sends the camera paths into crop, and
            // crop's paths then reach the compress check; mode 1 hands the camera intent back
            // unchanged.
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // 相机，正常往下执行
                    if (!checkAndStartCrop(paths)) {
                        if (!checkAndStartCompress(paths)) {
                            // The child's own intent becomes the result, so its "photoData" passes
                            // straight through.
                            setResult(CLPMConstants.RESULT_CODE_SUCCESS, data);
                            finish();
                        }
                    }
                    break;
                case REQUEST_CODE_PICK:
                    // 图库，若有剪辑，压缩则根据当前方案进行变更
                    if (!checkAndStartCrop(paths)) {
                        if (!checkAndStartCompress(paths)) {
                            setResult(CLPMConstants.RESULT_CODE_SUCCESS, data);
                            finish();
                        }
                    }
                    break;
                case REQUEST_CODE_CROP:
                    // 剪辑图片，若有压缩则需要处理
                    if (!checkAndStartCompress(paths)) {
                        // Crop is the last screen, so only compress can follow it.
                        setResult(CLPMConstants.RESULT_CODE_SUCCESS, data);
                        finish();
                    }
                    break;
                default:
                    // A success from any other request code is ignored, and this screen stays
                    // open.
                    break;
            }
        } else if (resultCode == CLPMConstants.RESULT_CODE_ALBUM) {
            // 相机换图库
            if ((takePhotoOptions.getMode() & CLPMTakePhotoOptions.MODE_PICK) == CLPMTakePhotoOptions.MODE_PICK) {
                // 跳转至图库
                startPick(takePhotoOptions.getPickOptions());
            }
        } else if (resultCode == CLPMConstants.RESULT_CODE_FAILED) {
            // 若是错误结果，需要将结果往上仍
            if (data != null && data.getSerializableExtra("exception") != null) {
                // Forwards the child's intent so its exception reaches the caller.
                setResult(CLPMConstants.RESULT_CODE_FAILED, data);
            } else {
                setResult(CLPMConstants.RESULT_CODE_FAILED);
            }

            // Every failure ends the flow, with or without an exception attached.
            finish();
        }
    }

    private void checkCurrentTypePermission() {
        // Same priority as parseOptions: mode 5 (camera and album) asks only for camera
        // permission.
        if ((takePhotoOptions.getMode() & CLPMTakePhotoOptions.MODE_CAMERA) == CLPMTakePhotoOptions.MODE_CAMERA) {
            checkAndRequestPermissions(cameraPermissions);
        } else if ((takePhotoOptions.getMode() & CLPMTakePhotoOptions.MODE_PICK) == CLPMTakePhotoOptions.MODE_PICK) {
            checkAndRequestPermissions(storagePermission);
        } else {
            // 不需要权限校验,直接继续
            getOptions();
        }
    }

    private void checkAndRequestPermissions(String[] permissions) {
        // Collects the permissions not yet granted; only these are requested, so an already
        // granted one is not asked again.
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (!deniedPermissions.isEmpty()) {
            // 部分授权没有允许，需要重新请求
            HashMap<String, String> hashMap = new HashMap<>();
            // Only the camera permission gets a description text; storage permissions have no
            // entry in this map.
            hashMap.put(Manifest.permission.CAMERA, "为了拍摄照片, 请授权我们使用相机权限");
            // The system request waits until the user dismisses this description dialog through
            // its listener.
            PermissionsDescriptionDialog dialog = PermissionsDescriptionDialog.showDialog(deniedPermissions.toArray(new String[0]), hashMap, getSupportFragmentManager());
            dialog.setListener(() -> {
                // The request code is matched in onRequestPermissionsResult.
                requestPermissions(deniedPermissions.toArray(new String[0]), CLPMConstants.PERMISSIONS_REQUEST_CODE);
            });
        } else {
            // 已经授权,直接继续
            getOptions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CLPMConstants.PERMISSIONS_REQUEST_CODE) {
            // Stops at the first denied permission and shows one dialog for it. An empty
            // grantResults array means the request was interrupted and is treated as a cancel.
            if (grantResults.length == 0) {
                setResult(CLPMConstants.RESULT_CODE_CANCELED);
                finish();
                return;
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // True after a plain denial; false once the user chose not to be asked again,
                    // which only the settings page can undo.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        // 未勾选不再提示,可以提示用户授权权限
                        showDeniedDialog(permissions[i]);
                    } else {
                        // 已经勾选不再提示,需要提示用户在设置界面进行权限设置
                        showNeverShowDialog(permissions[i]);
                    }

                    return;
                }
            }

            // All entries are granted, so the flow continues as if the permission had been held
            // from the start.
            getOptions();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the options, including any crop inputs appended so far, across recreation.
        outState.putParcelable(OPTIONS, takePhotoOptions);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the options that onCreate skips reading when saved state exists.
        takePhotoOptions = savedInstanceState.getParcelable(OPTIONS);
    }

    /**
     * The type parameter becomes the CLPMException type.
     */
    private void setResultFailed(int type, String reason) {
        Intent intent = new Intent();
        intent.putExtra("exception", new CLPMException(type, reason));
        setResult(CLPMConstants.RESULT_CODE_FAILED, intent);
        finish();
    }

    private void showDeniedDialog(String permission) {
        AlertDialog.Builder builder = new AlertDialog
                .Builder(this);
        // Not cancelable, so the user must either give up (EXCEPTION_TYPE_PERMISSION) or run the
        // permission check again.
        builder.setCancelable(false);
        // WRITE_EXTERNAL_STORAGE has no name of its own in getPermissionName and shows the generic
        // text.
        builder.setTitle(String.format("请允许获取%s", getPermissionName(permission)));
        builder.setMessage(String.format("我们需要获取%s,否则您将无法正常使用。", getPermissionName(permission)));
        builder.setNegativeButton("取消", (dialog, which) -> {
            Intent intent = new Intent();
            intent.putExtra("exception",
                    new CLPMException(CLPMException.EXCEPTION_TYPE_PERMISSION,
                            "permission " + permission + " is denied!"));
            setResult(CLPMConstants.RESULT_CODE_FAILED, intent);
            finish();
        });
        builder.setPositiveButton("确认", (dialog, which) -> {
            // Re-running the check shows the description dialog again and requests only the
            // permissions that are still denied.
            checkCurrentTypePermission();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showNeverShowDialog(String permission) {
        AlertDialog.Builder builder = new AlertDialog
                .Builder(this);
        builder.setCancelable(false);
        builder.setTitle(String.format("请允许获取%s", getPermissionName(permission)));
        // getAppName returns null on failure, and String.format then prints the word null in both
        // places.
        builder.setMessage(String.format("由于%s无法获取%s，不能正常运行，请开启权限后再使用。\n设置路径：系统设置->%s->权限", getAppName(), getPermissionName(permission), getAppName()));
        builder.setNegativeButton("拒绝", (dialog, which) -> {
            Intent intent = new Intent();
            intent.putExtra("exception",
                    new CLPMException(CLPMException.EXCEPTION_TYPE_PERMISSION,
                            "permission " + permission + " is denied!"));
            setResult(CLPMConstants.RESULT_CODE_FAILED, intent);
            finish();
        });
        builder.setPositiveButton("去设置", (dialog, which) -> {
            // Opens this app's system details page; the return lands in onActivityResult under
            // REQUEST_CODE_SETTING.
            Intent action = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            action.setData(uri);
            startActivityForResult(action, REQUEST_CODE_SETTING);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private String getPermissionName(String permission) {
        String permissionName;
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permissionName = "读取外部存储权限";
                break;
            case Manifest.permission.CAMERA:
                permissionName = "相机权限";
                break;
            default:
                permissionName = "相应权限";
        }
        return permissionName;
    }

    /**
     * 获取应用程序的名称
     */
    private String getAppName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // A non-zero labelRes means the label is a string resource. Zero means the label is
            // given as literal text, which getApplicationLabel returns.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return labelRes != 0 ? getResources().getString(labelRes)
                    : packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup threw.
        return null;
    }
}
