/*
 * Runs the same camera, gallery and crop flow as PhotoUploader, but a request can report either to
 * a PhotoListener or to a PhotoCodeListener that also gets back an integer code supplied by the
 * caller. Each public entry point stores one listener, clears the other and sets mCallbackCode (-1
 * for the plain listener) before calling a shared internal method. That method asks for storage
 * permission and starts an Activity for result. The host Activity must forward onActivityResult
 * here; it routes by request code to cropping or to setResult, which picks the listener. The
 * fields hold a single pending request, so a new call replaces the previous one.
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
public class PhotoUploaderWithCode extends FileUploader implements IPhotoUploaderWithCode {

    /**
     * Handed back unchanged to PhotoCodeListener, so one listener can tell several requests apart,
     * e.g. code 1 for one picker and 2 for another.
     */
    private int mCallbackCode = DEFAULT_CALLBACK_CODE;
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * Content Uri of the temp file the camera writes into; read back when the camera result
     * arrives.
     */
    private Uri mPhotoUri;
    /**
     * Crop flag of the pending request; gotTheImage checks it for camera shots.
     */
    private boolean isCrop = false;
    private final Activity mActivity;
    /**
     * When true, startCropPhoto uses UCrop with a 2.08:1 frame and at most 800x800 output instead
     * of the square Crop screen.
     */
    private boolean isPlaceCrop;

    public PhotoUploaderWithCode(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Optional hook that onStartUpload runs on the path it returns.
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
        // Clearing the code listener matters because setResult prefers it whenever it is non-null.
        this.mPhotoListener = photoListener;
        this.mPhotoCodeListener = null;
        this.mCallbackCode = DEFAULT_CALLBACK_CODE;


        selectTakePhotoInternal(isCrop);
    }

    @Override
    public void selectTakePhoto(PhotoCodeListener photoListener, boolean isCrop, int callbackCode) {
        // The code listener takes over and callbackCode is later passed back to it unchanged.
        this.mPhotoCodeListener = photoListener;
        this.mPhotoListener = null;
        this.mCallbackCode = callbackCode;

        selectTakePhotoInternal(isCrop);
    }

    private void selectTakePhotoInternal(final boolean isCrop) {
        // The listener was stored by the caller before this point, so it stays set even if
        // permission is refused or the camera never starts.
        PermissionDialog.requestStorage(mActivity, new SimplePermResult() {
            @Override
            public void granted() {
                PhotoUploaderWithCode.this.isCrop = isCrop;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = null;

                try {
                    photoFile = FileUtils.createTmpFile(mActivity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (photoFile != null && photoFile.exists()) {
                    // The authority is the package name plus .fileprovider and must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    mPhotoUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                    // The image is read from mPhotoUri when request 10000 returns, not from the
                    // result Intent.
                    mActivity.startActivityForResult(takePictureIntent, 10000);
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
        // The name is a hash of the input string, so the same source path always gives the same
        // output file and later calls overwrite it.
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
        // Same reset as the camera overload, so a code listener left from an earlier request
        // cannot win in setResult.
        this.mPhotoListener = photoListener;
        this.mPhotoCodeListener = null;
        this.mCallbackCode = DEFAULT_CALLBACK_CODE;


        selectGalleryInternal(isCrop);
    }

    @Override
    public void selectGallery(PhotoCodeListener photoListener, boolean isCrop, int callbackCode) {
        // The code listener replaces any plain listener; callbackCode comes back with the result.
        this.mPhotoCodeListener = photoListener;
        this.mPhotoListener = null;
        this.mCallbackCode = callbackCode;

        selectGalleryInternal(isCrop);
    }

    private void selectGalleryInternal(final boolean isCrop) {
        PermissionDialog.requestStorage(mActivity, new SimplePermResult() {
            @Override
            public void granted() {
                PhotoUploaderWithCode.this.isCrop = isCrop;
                // Cropping picks through Crop.pickImage under 20000 so the result feeds
                // startCropPhoto; otherwise a plain chooser under 40000 goes straight to
                // setResult.
                if (PhotoUploaderWithCode.this.isCrop) {
                    Crop.pickImage(mActivity, 20000);
                } else {
                    Intent storageIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                    try {
                        // If no app handles ACTION_GET_CONTENT, the exception is swallowed and no
                        // listener is called.
                        mActivity.startActivityForResult(storageIntent, 40000);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results carrying an Intent are routed by request code; a camera shot written to
        // EXTRA_OUTPUT can return with no Intent, which the else branch handles when the result is
        // RESULT_OK.
        if (data != null) {
            switch (requestCode) {
                case 20000:
                    // The picked Uri becomes the crop source; the cropped image returns under
                    // 30000 or UCrop.REQUEST_CROP.
                    startCropPhoto(data.getData());
                    break;
                case 30000:
                    if (resultCode == Activity.RESULT_OK) {
                        setResult(Crop.getOutput(data));
                    } else if (resultCode == Crop.RESULT_ERROR) {
                        // A cancelled crop matches neither branch, so no listener is called and no
                        // message shows.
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
                    // Uses the Uri handed to the camera, since the shot was written there.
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
    private PhotoCodeListener mPhotoCodeListener;

    /**
     * Camera images are cropped first when requested; otherwise they go straight to the listener.
     */
    private void gotTheImage(Uri uri) {
        if (isCrop) {
            startCropPhoto(uri);
        } else
            setResult(uri);
    }

    /**
     * Delivers to the code listener first, with mCallbackCode: a request started with code 7
     * yields onReceive(7, path, uri). The plain listener is used only when no code listener is
     * set. A null Uri, no listener, a failed path lookup or an exception thrown by either listener
     * all end in the retry toast.
     */
    private void setResult(Uri uri) {
        if (uri != null && (mPhotoListener != null || mPhotoCodeListener != null)) {
            try {
                String path = FileUri.INSTANCE.getFileAbsolutePath(mActivity, uri);

                if (mPhotoCodeListener != null) {
                    mPhotoCodeListener.onReceive(mCallbackCode, path, uri);
                } else if (mPhotoListener != null) {
                    mPhotoListener.onReceive(path, uri);
                }
            } catch (Exception e) {
                EToastUtils.show("获取图片失败，请重试。");
            }
        } else {
            EToastUtils.show("获取图片失败，请重试。");
        }
    }

    @Override
    public void startCropPhoto(Uri sourceUri, PhotoListener photoListener) {
        // The crop result goes to this plain listener with the code reset to -1.
        this.mPhotoListener = photoListener;
        this.mPhotoCodeListener = null;
        this.mCallbackCode = DEFAULT_CALLBACK_CODE;

        startCropPhoto(sourceUri);
    }

    @Override
    public void startCropPhoto(Uri sourceUri, PhotoCodeListener photoListener, int callbackCode) {
        // The crop result goes to this code listener along with callbackCode.
        this.mPhotoCodeListener = photoListener;
        this.mPhotoListener = null;
        this.mCallbackCode = callbackCode;

        startCropPhoto(sourceUri);
    }

    /**
     * Both branches open an external crop screen and return at once; the cropped file comes back
     * through onActivityResult.
     */
    private void startCropPhoto(Uri sourceUri) {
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
     * Re-encodes a file for upload: decodes a downsampled bitmap, rotates it by the degree
     * FileUtil.getBitmapDegree reports, writes it as quality-100 JPEG to generatePath(filePath)
     * and returns that path. When decoding yields null or the output file cannot be opened, the
     * original path is returned. A set disposer always receives the returned path.
     */
    protected String onStartUpload(String filePath) {
        Bitmap sampleSize = getSimpleSizeBitmap(filePath);
        if (null != sampleSize) {
            Bitmap bitmap = FileUtil.rotateBitmapByDegree(sampleSize, FileUtil.getBitmapDegree(filePath));
            FileOutputStream out = null;
            try {
                String outPath = generatePath(filePath);
                LOGGER.i(TAG, "filePath = " + outPath);
                out = new FileOutputStream(outPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                // The recycle and the path switch run only after compress returns; the stream is
                // closed in finally either way.
                bitmap.recycle();
                filePath = outPath;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (mPhotoDisposer != null) {
            mPhotoDisposer.dispose(filePath);
        }
        return filePath;
    }

    /**
     * Decodes with the inSampleSize from getSimpleSize to limit memory; returns null when the file
     * cannot be decoded.
     */
    public static Bitmap getSimpleSizeBitmap(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int simpleSize = getSimpleSize(filePath);
        opts.inSampleSize = simpleSize;
        return BitmapFactory.decodeFile(filePath, opts);
    }


    /**
     * Sample size is twice the whole megabytes, by integer division: 2,500,000 bytes give 2441 KB,
     * then 2 MB, so 4. A missing, empty or sub-megabyte file ends at 1.
     */
    public static int getSimpleSize(String filePath) {
        int simpleSize = 1;
        File photo = new File(filePath);
        long photoLength = photo.exists() ? photo.length() : 0;
        if (photoLength != 0)
            simpleSize = (int) (photoLength / 1024 / 1024 * 2);

        // Catches files below 1 MB, where the integer division gives 0.
        if (simpleSize <= 0) {
            LOGGER.i(TAG, "photo length = " + photoLength);
            simpleSize = 1;
        }
        return simpleSize;
    }

    private final static String TAG = "PhotoUploaderWithCode";
    /**
     * Code set for requests made through the PhotoListener overloads, where no code listener
     * exists.
     */
    private final static int DEFAULT_CALLBACK_CODE = -1;
}
