/*
 * Lets an Activity get a picture from the camera or the gallery, crop it if asked, and hand the
 * resolved file path and Uri to a PhotoListener. Each select method asks for storage permission,
 * then starts an Activity for result under a fixed request code (10000 camera, 20000 pick for
 * crop, 30000 crop, 40000 plain gallery). It keeps the listener, the crop flag and the camera Uri
 * in fields. The host Activity must forward its onActivityResult here, which routes by request
 * code to cropping or to setResult. A new call overwrites that state, so only one request is
 * tracked at a time; onStartUpload separately re-encodes a chosen file before upload.
 */
package com.common.bis.utils.file;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.business.core.common.util.FileUtil;
import com.business.core.common.util.LOGGER;
import com.business.core.libs.clutils.utils.FileUtils;
import com.velvotec.club.R;
import com.velvotec.club.common.utils.FileUri;
import com.common.assistant.KeyConstant;
import com.common.assistant.toast.etoast.EToastUtils;
import com.common.assistant.utils.PermissionDialog;
import com.common.assistant.utils.SimplePermResult;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.soundcloud.android.crop.Crop;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>处理图片的工具类</p>
 *
 */
public class PhotoUploader extends FileUploader implements IPhotoUploader {

    private static final String TAG = "PhotoUploader";
    /**
     * Crop flag of the current request, read by gotTheImage when the camera returns.
     */
    private boolean isCrop = false;
    private final Activity mActivity;
    /**
     * Content Uri of the temp file the camera writes into; the camera result is read from this
     * Uri, not from the returned Intent.
     */
    private Uri mPhotoUri;
    /**
     * Aspect passed to the Crop screen; both stay 1 in this class, so that crop is square.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * When true, startCropPhoto uses UCrop with a 2.08:1 frame and at most 800x800 output instead
     * of the square Crop screen.
     */
    private boolean isPlaceCrop;

    public PhotoUploader(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Optional hook that onStartUpload runs on the path it is about to return.
     */
    private IPhotoDisposer mPhotoDisposer;

    @Override
    public void setPhotoDisposer(IPhotoDisposer photoDisposer) {
        mPhotoDisposer = photoDisposer;
    }

    /**
     * 选择相机
     *
     * @param photoListener 选择图片
     * @param isCrop        是否裁剪
     */
    @Override
    public void selectTakePhoto(final PhotoListener photoListener, final boolean isCrop) {

        // The camera starts only inside granted(), so nothing happens until storage permission is
        // given.
        PermissionDialog.requestStorage(mActivity, new SimplePermResult() {
            @Override
            public void granted() {
                PhotoUploader.this.isCrop = isCrop;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = null;

                try {
                    //developer created custom method to create images
                    photoFile = FileUtils.createTmpFile(mActivity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Error occurred while creating the File
                }
                //if the File is created successfully go ahead
                if (photoFile != null && photoFile.exists()) {
                    // The authority is the package name plus .fileprovider and must match a
                    // FileProvider declared for the app, or getUriForFile throws; the content Uri
                    // lets the camera app write into the private temp file.
                    mPhotoUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                    mActivity.startActivityForResult(takePictureIntent, 10000);
                    // The listener is stored only on this path, after the camera has actually been
                    // launched.
                    mPhotoListener = photoListener;
                }
            }
        });
    }


    /**
     * 图片文件保存的绝对路径
     *
     * @param url 原图片地址
     * @return 图片文件保存的绝对路径
     */
    public static String generatePath(String url) {
        // The name is a hash of the input string, so the same source path always maps to the same
        // output file and a later call overwrites it.
        String md5FileName = new Md5FileNameGenerator().generate(url);
        checkDir();
        return KeyConstant.BASE_DIR + "/" + md5FileName + ".jpg";
    }

    /**
     * Creates KeyConstant.BASE_DIR with any missing parents when it does not exist yet.
     */
    private static void checkDir() {
        File file = new File(KeyConstant.BASE_DIR);
        if (!file.exists()) file.mkdirs();
    }

    /**
     * 选择相册
     *
     * @param photoListener 选择图片
     * @param isCrop        是否裁剪
     */
    @Override
    public void selectGallery(final PhotoListener photoListener, final boolean isCrop) {
        PermissionDialog.requestStorage(mActivity, new SimplePermResult() {
            @Override
            public void granted() {
                mPhotoListener = photoListener;
                PhotoUploader.this.isCrop = isCrop;
                // With cropping, the pick goes through Crop.pickImage under 20000 so its result
                // feeds startCropPhoto; without it, a plain image chooser under 40000 delivers
                // straight to setResult.
                if (PhotoUploader.this.isCrop) {
                    Crop.pickImage(mActivity, 20000);
                } else {
                    Intent storageIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                    try {
                        // If no app handles ACTION_GET_CONTENT, the exception is swallowed and the
                        // listener never hears back.
                        mActivity.startActivityForResult(storageIntent, 40000);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that carry an Intent are routed by request code; a camera shot written to
        // EXTRA_OUTPUT can come back with no Intent, which the else branch covers when the result
        // is RESULT_OK.
        if (data != null) {
            switch (requestCode) {
                case 20000:
                    // The picked image's Uri becomes the crop source; the cropped file comes back
                    // under 30000 or UCrop.REQUEST_CROP.
                    startCropPhoto(data.getData());
                    break;
                case 30000:
                    if (resultCode == Activity.RESULT_OK) {
                        setResult(Crop.getOutput(data));
                    } else if (resultCode == Crop.RESULT_ERROR) {
                        Toast.makeText(mActivity, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    if (resultCode == Activity.RESULT_OK) {
                        setResult(UCrop.getOutput(data));
                    } else if (resultCode == Crop.RESULT_ERROR) {
                        Toast.makeText(mActivity, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 10000:
                    // The image is read from the Uri given to the camera, not from the returned
                    // Intent.
                    gotTheImage(mPhotoUri);
                    break;
                case 40000:
                    setResult(data.getData());
                    break;
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
            gotTheImage(mPhotoUri);
        }
    }

    private PhotoListener mPhotoListener;

    /**
     * Camera images are cropped first when the request asked for it; otherwise they go straight to
     * the listener.
     */
    private void gotTheImage(Uri uri) {
        if (isCrop) {
            startCropPhoto(uri);
        } else
            setResult(uri);
    }

    /**
     * Resolves the Uri to an absolute file path and delivers both. A null Uri, no listener, or any
     * exception from the path lookup or from the listener's own onReceive all show the same retry
     * toast.
     */
    private void setResult(Uri uri) {
        if (uri != null && mPhotoListener != null) {
            try {
                String path = FileUri.INSTANCE.getFileAbsolutePath(mActivity, uri);
                mPhotoListener.onReceive(path, uri);
            } catch (Exception e) {
                EToastUtils.show("获取图片失败，请重试。");
            }
        } else {
            EToastUtils.show("获取图片失败，请重试。");
        }
    }

    /**
     * 裁剪
     *
     * @param sourceUri     原图地址
     * @param photoListener 裁剪返回图
     */
    @Override
    public void startCropPhoto(Uri sourceUri, PhotoListener photoListener) {
        mPhotoListener = photoListener;
        startCropPhoto(sourceUri);
    }

    /**
     * 裁剪
     *
     * @param sourceUri 原图地址
     */
    private void startCropPhoto(Uri sourceUri) {
        // Both branches open an external crop screen and return at once; the result comes back
        // through onActivityResult.
        if (isPlaceCrop) {
            checkDir();
            // Fixed file name, so each UCrop result overwrites the previous one in BASE_DIR.
            Uri destinationUri = Uri.fromFile(new File(KeyConstant.BASE_DIR, "SampleCropImage.jpeg"));
            UCrop.Options options = new UCrop.Options();
            //设置toolbar颜色
            options.setToolbarColor(mActivity.getResources().getColor(R.color.theme_view_bg));
            //设置状态栏颜色
            options.setStatusBarColor(mActivity.getResources().getColor(R.color.transparent));
            //是否隐藏底部容器，默认显示
            options.setHideBottomControls(true);
            UCrop.of(sourceUri, destinationUri) // 裁剪后图片保存的地址
                    .withAspectRatio(2.08f, 1)//设置裁剪窗口的固定比例（X:Y）
                    .withOptions(options)
                    .withMaxResultSize(800, 800)//UCrop就可以将大图片压缩成指定大小的小图
                    .start(mActivity);
            return;
        }

        // Named by the current time in milliseconds, so successive crops get separate files in the
        // cache directory.
        File outputFile = new File(mActivity.getCacheDir(), System.currentTimeMillis() + "");
        Crop.of(sourceUri, Uri.fromFile(outputFile))
                .withAspect(aspectX, aspectY)
                .start(mActivity, 30000);
    }

    /**
     * Prepares a file for upload: decodes a downsampled bitmap, rotates it by the degree
     * FileUtil.getBitmapDegree reports, writes it as quality-100 JPEG to generatePath(filePath)
     * and returns that new path. If decoding yields null or writing throws IOException, the
     * original path is returned instead. A set disposer always receives the path being returned.
     */
    protected String onStartUpload(String filePath) {
        Bitmap sampleSize = getSimpleSizeBitmap(filePath);
        if (null != sampleSize) {
            Bitmap bitmap = FileUtil.rotateBitmapByDegree(sampleSize, FileUtil.getBitmapDegree(filePath));
            try {
                String outPath = generatePath(filePath);
                LOGGER.i(TAG, "filePath = " + outPath);
                FileOutputStream out = new FileOutputStream(outPath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                // Reached only when compress and close did not throw, so a failed write keeps the
                // original path.
                filePath = outPath;
                bitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mPhotoDisposer != null) {
            mPhotoDisposer.dispose(filePath);
        }
        return filePath;
    }

    /**
     * Decodes with the inSampleSize from getSimpleSize to limit memory; returns null when
     * BitmapFactory cannot decode the file.
     */
    public static Bitmap getSimpleSizeBitmap(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int simpleSize = getSimpleSize(filePath);
        opts.inSampleSize = simpleSize;
        return BitmapFactory.decodeFile(filePath, opts);
    }


    /**
     * Sample size is twice the whole megabytes, by integer division: a 3,670,016-byte file gives
     * 3584 KB, then 3 MB, so 6. A missing, empty or sub-megabyte file ends at 1.
     */
    public static int getSimpleSize(String filePath) {
        int simpleSize = 1;
        File photo = new File(filePath);
        long photoLength = photo.exists() ? photo.length() : 0;
        if (photoLength != 0)
            simpleSize = (int) (photoLength / 1024 / 1024 * 2);

        // Catches files below 1 MB, where the integer division yields 0.
        if (simpleSize <= 0) {
            LOGGER.i(TAG, "photo length = " + photoLength);
            simpleSize = 1;
        }
        return simpleSize;
    }

}
