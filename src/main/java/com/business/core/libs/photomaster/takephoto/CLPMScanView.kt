/*
 * Shows a live camera preview on a SurfaceView under an optional mask overlay, and saves each
 * captured photo cropped to the mask's window. Each constructor checks the camera permission and
 * either inflates the layout through setView or posts onNoPermissions, after which the host calls
 * permissionsGranted. The SurfaceHolder callbacks open the camera, set orientation, sizes and
 * focus, and call showTake, which draws the mask and fills cropRect. takePicture hands the JPEG to
 * pictureCallback, which crops it by cropRect on a pool thread, rotates it 90 degrees, compresses
 * it, writes it to a file and posts the result to actions. The caller moves between steps with
 * retake, which keeps currentIndex, and next, which advances it.
 */
package com.business.core.libs.photomaster.takephoto

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.os.AsyncTask
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.IntDef

import com.business.core.libs.clutils.utils.DeviceUtils
import com.business.core.libs.clutils.utils.DipUtils
import com.business.core.libs.photomaster.compress.CLPMCompressUtil
import com.business.core.libs.photomaster.util.CLPMCameraActions
import com.business.core.libs.photomaster.util.CLPMCheckerUtil
import com.velvotec.club.R

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class CLPMScanView : FrameLayout, SurfaceHolder.Callback {

    /**
     * Making the view visible when a listener is set and no camera is open undoes the GONE that
     * surfaceCreated sets after a failed open.
     */
    var actions: CLPMCameraActions? = null
        set(value) {
            if (value != null && camera == null) {
                visibility = VISIBLE
            }

            field = value
        }

    /**
     * Lint-only check that setCropViewStyle receives one of the two companion constants; SOURCE
     * retention keeps it out of the bytecode.
     */
    @IntDef(CROP_VIEW_CENTER, CROP_VIEW_TOP)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CLPMCropViewStyle

    /**
     * Assigned only in setView, so any method that touches these before the layout is inflated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var surfaceView: SurfaceView
    private lateinit var maskView: ImageView

    private var camera: Camera? = null

    private var cameraId = Camera.CameraInfo.CAMERA_FACING_BACK
    /**
     * Step number passed to every actions callback; only next changes it.
     */
    private var currentIndex = 0
    /**
     * Start at 1, become the display size in setView and the view's own size in surfaceCreated;
     * they size the mask bitmap, the SurfaceView and the bounds of cropRect.
     */
    private var cropWidth = 1
    private var cropHeight = 1
    /**
     * Mask window in view pixels, set by showTake and read by pictureCallback to cut the photo.
     */
    private var cropRect = RectF()
    private var cropViewStyle = CROP_VIEW_CENTER
    /**
     * Given in dp; showTake converts it with DipUtils.dip2pxF.
     */
    private var cropViewTopMargin = 0f

    /**
     * The denial callback is posted so it runs after the creator has had a chance to assign
     * actions; without the permission no layout is inflated until permissionsGranted.
     */
    constructor(context: Context) : super(context) {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            post { actions?.onNoPermissions(arrayOf(Manifest.permission.CAMERA)) }
        } else {
            setView()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            post { actions?.onNoPermissions(arrayOf(Manifest.permission.CAMERA)) }
        } else {
            setView()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            post { actions?.onNoPermissions(arrayOf(Manifest.permission.CAMERA)) }
        } else {
            setView()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            post { actions?.onNoPermissions(arrayOf(Manifest.permission.CAMERA)) }
        } else {
            setView()
        }
    }

    /**
     * Inflating the layout registers the surface callback, so the camera opens once the surface is
     * created.
     */
    fun permissionsGranted() {
        setView()
    }

    private fun setView() {
        LayoutInflater.from(context).inflate(R.layout.tgpm_camera_view, this)

        surfaceView = findViewById(R.id.clpm_camera_surface_view)
        maskView = findViewById(R.id.clpm_camera_mask)

        surfaceView.holder.addCallback(this)
        // Tap to focus; autoFocusCallback cancels the focus run as soon as it reports, whether or
        // not it succeeded.
        surfaceView.setOnClickListener {
            try {
                camera?.autoFocus(autoFocusCallback)
            } catch (e: Exception) {
            }
        }

        val displayMetrics = DisplayMetrics()

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Provisional crop area of the whole display, replaced by the view's size in
        // surfaceCreated.
        cropWidth = displayMetrics.widthPixels
        cropHeight = displayMetrics.heightPixels

        if (!CLPMCheckerUtil.checkCameraHardware(context)) {
            // Posted for the same reason as onNoPermissions: actions is usually still null during
            // construction.
            post { actions?.onCameraViewError(IllegalStateException("No Camera!")) }
        }
    }

    fun takePicture() {
        // The view is re-enabled here only when takePicture throws synchronously.
        isEnabled = false
        try {
            camera?.takePicture(null, null, pictureCallback)
        } catch (e: Exception) {
            isEnabled = true
            actions?.onTakeFailed(currentIndex, e)
        }
    }

    /**
     * Restarts the preview and redraws the mask for the same step; preview errors are ignored.
     */
    fun retake() {
        try {
            camera?.startPreview()
        } catch (e: Exception) {
        }

        showTake()
    }

    fun next() {
        // Advanced before showTake so the mask, save path and callbacks all refer to the new step.
        currentIndex++

        try {
            camera?.startPreview()
        } catch (e: Exception) {
        }

        showTake()
    }

    /**
     * Scales the mask to fill the crop area along its longer side, keeping its aspect ratio.
     * Example with a 1080x1920 area: a 600x400 mask gets width 1080 and height 400*1080/600 = 720,
     * so in CENTER style cropRect is (0, 600, 1080, 1320); a 400x800 mask gets height 1920, width
     * 960, giving left 60 and right 1020.
     */
    private fun showTake() {
        val mask = actions?.getMask(currentIndex)
        if (mask != null) {
            val drawable = resources.getDrawable(mask)
            val imageHeight = drawable.intrinsicHeight
            val imageWidth = drawable.intrinsicWidth

            val newHeight: Float
            val newWidth: Float

            if (imageHeight > imageWidth) {
                newHeight = cropHeight.toFloat()
                newWidth = imageWidth * newHeight / imageHeight
            } else {
                newWidth = cropWidth.toFloat()
                newHeight = imageHeight * newWidth / imageWidth
            }

            cropRect.setEmpty()

            var left = (cropWidth / 2f) - newWidth / 2
            var top = if (cropViewStyle == CROP_VIEW_CENTER) {
                (cropHeight / 2f) - newHeight / 2
            } else {
                DipUtils.dip2pxF(cropViewTopMargin)
            }

            var right = (cropWidth / 2f) + newWidth / 2

            var bottom = if (cropViewStyle == CROP_VIEW_CENTER) {
                (cropHeight / 2f) + newHeight / 2
            } else {
                DipUtils.dip2pxF(cropViewTopMargin) + newHeight
            }

            // A tall but wide mask can overflow: 800x900 in 1080x1920 scales to width about 1707,
            // so left becomes about -313 and is clamped to 0.
            if (left < 0) left = 0f
            if (top < 0) top = 0f
            if (right > cropWidth) right = cropWidth.toFloat()
            if (bottom > cropHeight) bottom = cropHeight.toFloat()

            cropRect.set(left, top, right, bottom)

            // Full-view bitmap filled with the background color; SRC mode makes the scaled mask
            // replace those pixels, alpha included, so its transparent parts leave see-through
            // holes over the preview.
            val output = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)

            canvas.drawColor(resources.getColor(R.color.clpm_camera_backgroud))
            canvas.drawBitmap(
                BitmapFactory.decodeResource(resources, mask),
                Rect(0, 0, imageWidth, imageHeight),
                cropRect, paint
            )

            maskView.setImageDrawable(BitmapDrawable(resources, output))
            maskView.visibility = View.VISIBLE
        } else {
            maskView.visibility = GONE

            // Without a mask the whole view is the crop area and the overlay is hidden.
            cropRect.set(0f, 0f, cropWidth.toFloat(), cropHeight.toFloat())
        }
    }

    private fun setCameraDisplayOrientation(c: Camera) {
        val camInfo = Camera.CameraInfo()

        Camera.getCameraInfo(cameraId, camInfo)

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val rotation = wm.defaultDisplay.rotation

        var degree = 0
        when (rotation) {
            Surface.ROTATION_0 -> degree = 0
            Surface.ROTATION_90 -> degree = 90
            Surface.ROTATION_180 -> degree = 180
            Surface.ROTATION_270 -> degree = 270
        }

        // Back-camera form of the orientation formula, matching cameraId. Example: sensor
        // orientation 90 with display rotation 0 gives 90; with rotation 90 it gives 0.
        c.setDisplayOrientation((camInfo.orientation - degree + 360) % 360)
    }

    private fun initFromCameraParameters(c: Camera) {
        // When CameraHelper finds no picture size, neither the camera nor the SurfaceView is
        // changed.
        val parameters = c.parameters

        val best = CameraHelper.findBestPictureSizeValue(parameters, cropHeight, cropWidth)
        if (best != null) {
            parameters.setPictureSize(best.width, best.height)

            val supportedSizes = parameters.supportedPreviewSizes

            // Chooses a preview size for the same aspect ratio as the picture, so the preview
            // shows the framing that will be captured.
            val properPreviewSize = CameraHelper.getOptimalPreviewSize(
                context,
                supportedSizes,
                best.width.toDouble() / best.height.toDouble()
            )

            if (properPreviewSize != null) {
                if (parameters.previewSize != properPreviewSize) {
                    parameters.setPreviewSize(properPreviewSize.width, properPreviewSize.height)
                }
            }

            // Sizing the surface to the crop area is what lets pictureCallback treat surface and
            // view coordinates as the same.
            val layoutParams = surfaceView.layoutParams

            layoutParams.width = cropWidth
            layoutParams.height = cropHeight

            surfaceView.layoutParams = layoutParams

            setAutoFocus(parameters)

            // All changes, focus mode included, reach the camera in this single assignment.
            c.parameters = parameters
        }
    }

    /**
     * Prefers continuous picture focus, then continuous video; if neither is supported the
     * device's current mode stays.
     */
    private fun setAutoFocus(params: Camera.Parameters) {
        val supportedFocusModes = params.supportedFocusModes
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        try {
            camera?.setPreviewDisplay(holder)
        } catch (e: Exception) {
        }

    }

    /**
     * Clearing the reference after release lets the next surfaceCreated open a fresh camera.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        try {
            val c = camera
            if (null != c) {
                c.setPreviewCallback(null)
                c.stopPreview()
                c.release()
                camera = null
            }
        } catch (e: Exception) {
        }

    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            // Camera.open returns null when the device has no camera with this id.
            camera = Camera.open(cameraId)
            if (camera == null) {
                actions?.onCameraViewError(IllegalStateException("cannot get camera"))

                visibility = GONE
                return
            }

            // The view's laid-out size must be in place before initFromCameraParameters and
            // showTake, which both read it.
            cropWidth = width
            cropHeight = height

            if (null != camera) {
                try {
                    val c = camera!!

                    setCameraDisplayOrientation(c)

                    initFromCameraParameters(c)

                    showTake()
                } catch (e: Exception) {
                    actions?.onCameraViewError(e)
                }
            }

            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
            actions?.onCameraViewError(e)
        }
    }

    /**
     * Returns null on OutOfMemoryError, which pictureCallback reports as a failed take.
     */
    private fun rotateBitmapByDegree(bm: Bitmap, degree: Float): Bitmap? {
        var returnBm: Bitmap? = null

        val matrix = Matrix()
        matrix.postRotate(degree)

        try {
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
        } catch (e: OutOfMemoryError) { }

        return returnBm
    }

    private val autoFocusCallback = Camera.AutoFocusCallback { success, camera -> try {
        camera.cancelAutoFocus()
    } catch (e: Exception) { } }

    private val pictureCallback = Camera.PictureCallback { data, callbackCamera ->
        val fileName = actions?.getImageSavePath(currentIndex) ?: return@PictureCallback

        val file = File(fileName)
        val folder = file.parentFile
        if (!folder.exists()) {
            folder.mkdirs()
        }

        // Decoding, cropping and writing run off the main thread; every actions callback is posted
        // back to it.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(Runnable {
                try {
                    val option = BitmapFactory.Options()
                    option.inJustDecodeBounds = false

                    var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, option)

                    val currentMask = actions?.getMask(currentIndex)
                    if (currentMask != null) {
                        // Example: surface 1080x1920, cropRect (0, 600, 1080, 1320), photo
                        // 4000x3000 gives x start 600/1920*4000 = 1250, y start 0, width
                        // 720/1920*4000 = 1500, height 1080/1080*3000 = 3000, which becomes
                        // 1500x3000 after the 90-degree turn.
                        val layoutParams = surfaceView.layoutParams

                        val y = ((layoutParams.height - cropHeight) / 2f) + cropRect.top

                        val x = ((layoutParams.width - cropWidth) / 2f) + cropRect.left

                        // The captured frame is rotated 90 degrees against the screen, so screen axes are swapped
                        bitmap = Bitmap.createBitmap(bitmap,
                                (y / layoutParams.height * bitmap.width).toInt(),
                                (x / layoutParams.width * bitmap.height).toInt(),
                                (cropRect.height() / layoutParams.height * bitmap.width).toInt(),
                                (cropRect.width() / layoutParams.width * bitmap.height).toInt())
                    }

                    val rotatedBitmap = rotateBitmapByDegree(bitmap, 90f)

                    val stream = ByteArrayOutputStream()

                    if (rotatedBitmap == null) {
                        post {
                            try {
                                callbackCamera.stopPreview()
                            } catch (e: Exception) { }

                            actions?.onTakeFailed(currentIndex, Exception("compress error"))
                        }

                        return@Runnable
                    }

                    // Encoded at full quality first; a negative threshold disables recompression,
                    // otherwise output over the threshold is re-encoded from CLPMCompressUtil's
                    // subsampled bitmap, e.g. 1.2 MB against 500000 bytes.
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)

                    actions?.let {
                        val compressThreshold = it.getCompressThreshold(currentIndex)

                        if (compressThreshold >= 0 && stream.toByteArray().size > compressThreshold) {
                            val compressedBitmap = CLPMCompressUtil.getInSampledBitmap(stream.toByteArray())

                            stream.reset()

                            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        }
                    }

                    // use closes the stream even when the write throws.
                    FileOutputStream(fileName).use { fos -> fos.write(stream.toByteArray()) }

                    // Preview is stopped before the host is told, so the host must call retake or
                    // next to resume it.
                    post {
                        try {
                            callbackCamera.stopPreview()
                        } catch (e: Exception) { }

                        actions?.onTakeFinished(currentIndex, fileName)
                    }
                } catch (e: Exception) {
                    post { actions?.onTakeFailed(currentIndex, e) }
                }
            })
    }

    /**
     * On ROMs matched by isSpecifiedRom, showing and hiding the SurfaceView recreates and destroys
     * its surface, which reopens and releases the camera through the holder callbacks.
     */
    fun onResume() {
        if (DeviceUtils.isSpecifiedRom("OPPO") || DeviceUtils.isSpecifiedRom("VIVO")) {
            surfaceView.visibility = View.VISIBLE
        }
    }

    fun onPause() {
        if (DeviceUtils.isSpecifiedRom("OPPO") || DeviceUtils.isSpecifiedRom("VIVO")) {
            surfaceView.visibility = View.GONE
        }
    }

    /**
     * Switches only between OFF and TORCH; any other flash mode is left as it is, and errors are
     * only printed.
     */
    fun setTorch(open: Boolean) {
        val camera = camera

        if (camera != null) {
            try {
                if (open) {
                    val parameters = camera.parameters

                    if (parameters.flashMode == Camera.Parameters.FLASH_MODE_OFF) {
                        parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH

                        camera.parameters = parameters
                    }
                } else {
                    val parameters = camera.parameters

                    if (parameters.flashMode == Camera.Parameters.FLASH_MODE_TORCH) {
                        parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF

                        camera.parameters = parameters
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only stores the values; they take effect at the next showTake, from surfaceCreated, retake
     * or next. topMargin is in dp and used only by CROP_VIEW_TOP.
     */
    fun setCropViewStyle(@CLPMCropViewStyle style: Int, topMargin: Float) {
        this.cropViewStyle = style
        this.cropViewTopMargin = topMargin
    }

    companion object {
        const val CROP_VIEW_CENTER = 0
        const val CROP_VIEW_TOP = 1
    }
}
