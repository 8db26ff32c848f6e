/*
 * Hosts a camera preview on a SurfaceView inside a FrameLayout, overlays an optional mask, and
 * saves each shot as a JPEG at a path the host supplies. The host talks to it only through the
 * actions callbacks: permission and hardware errors, save paths, per-shot masks and size limits,
 * and success or failure reports, all keyed by currentIndex. Construction inflates the layout only
 * when the camera permission is already held; otherwise the host must call permissionsGranted
 * after obtaining it. The surface callbacks open and release the camera. takePicture starts a
 * capture that is decoded, cropped to the mask area, rotated and written on a pool thread, and
 * retake or next restart the preview afterwards.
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
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.business.core.libs.clutils.utils.DeviceUtils
import com.business.core.libs.photomaster.compress.CLPMCompressUtil
import com.business.core.libs.photomaster.util.CLPMCameraActions
import com.business.core.libs.photomaster.util.CLPMCheckerUtil
import com.velvotec.club.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class CLPMCameraView : FrameLayout, SurfaceHolder.Callback {
    /**
     * 旋转图片，通过degree 旋转图片
     */
    private fun rotateBitmapByDegree(bm: Bitmap, degree: Float): Bitmap? {
        var returnBm: Bitmap? = null
        // 根据旋转角度，生成旋转矩阵
        val matrix = Matrix()
        matrix.postRotate(degree)
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
        } catch (e: OutOfMemoryError) {
        }
        return returnBm
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    private lateinit var surfaceView: SurfaceView

    private lateinit var maskView: ImageView

    private var camera: Camera? = null

    private var currentIndex = 0

    private var cameraId = 0

    private var cropWidth = 1

    private var cropHeight = 1

    private val cropRect = RectF()

    /**
     * When the permission is missing, the layout is not inflated and the lateinit views stay
     * unset, so the host must call permissionsGranted before anything touches them, onResume and
     * onPause included. The report is posted, so a host that assigns actions right after
     * construction still receives it.
     */
    init {
        if (context.checkSelfPermission(Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            post { actions?.onNoPermissions(arrayOf(Manifest.permission.CAMERA)) }
        } else {
            setView()
        }
    }

    /**
     * The host calls this after gaining the camera permission, at most once, since each call
     * inflates the layout into this view again.
     */
    fun permissionsGranted() {
        setView()
    }

    private fun setView() {
        LayoutInflater.from(context).inflate(R.layout.tgpm_camera_view, this)
        surfaceView = findViewById(R.id.clpm_camera_surface_view)
        maskView = findViewById(R.id.clpm_camera_mask)

        // Registering the callback drives the camera lifecycle: surfaceCreated opens the camera
        // and surfaceDestroyed releases it. A tap on the preview asks for one focus pass, and any
        // failure, including having no open camera, is ignored.
        surfaceView.holder.addCallback(this)
        surfaceView.setOnClickListener {
            try {
                camera?.autoFocus(autoFocusCallback)
            } catch (e: Exception) {
            }
        }

        // The screen size is only a first guess, because surfaceCreated replaces both values with
        // the view's own size.
        cropWidth = resources.displayMetrics.widthPixels
        cropHeight = resources.displayMetrics.heightPixels

        if (!CLPMCheckerUtil.checkCameraHardware(context)) {
            post { actions?.onCameraViewError(IllegalStateException("No Camera!")) }
        }
    }

    /**
     * Setting a non-null listener while no camera is open shows the view again, which undoes the
     * GONE that surfaceCreated sets when opening fails.
     */
    var actions: CLPMCameraActions? = null
        set(value) {
            if (value != null && camera == null) {
                visibility = VISIBLE
            }
            field = value
        }

    /**
     * The view stays disabled until a result arrives, and it is re-enabled here only if the
     * capture call itself throws. The result comes back through pictureCallback.
     */
    fun takePicture() {
        isEnabled = false
        try {
            camera?.takePicture(null, null, pictureCallback)
        } catch (e: Exception) {
            isEnabled = true
            actions?.onTakeFailed(currentIndex, e)
        }
    }

    /**
     * Keeps currentIndex, so the host is asked again for the same index's mask and save path.
     */
    fun retake() {
        try {
            camera?.startPreview()
        } catch (e: Exception) {
        }
        showTake()
    }

    /**
     * Advances the shot index before restarting the preview, so showTake and later callbacks use
     * the next mask, save path and threshold.
     */
    fun next() {
        currentIndex++
        try {
            camera?.startPreview()
        } catch (e: Exception) {
        }
        showTake()
    }

    /**
     * Runs when the JPEG is ready. With no save path the shot is dropped and no callback is made.
     * Decoding, cropping, rotating and writing run on AsyncTask's shared pool, and the results are
     * posted back to the UI thread. On success and on a failed rotation, the preview is stopped
     * before the host is told.
     */
    private val pictureCallback = Camera.PictureCallback { data, cameraInner ->
        val path = actions?.getImageSavePath(currentIndex)
        if (path != null) {
            val file = File(path)
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            AsyncTask.THREAD_POOL_EXECUTOR.execute {
                try {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = false
                    var data2Bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options)
                    // The code treats the decoded JPEG as lying on its side and turns it upright
                    // only with the 90-degree rotation below. So the view's vertical axis maps to
                    // the bitmap's x axis, and the horizontal axis maps to its y axis. Example: a
                    // surface height of 1600 equal to cropHeight, cropRect.top 400 and bitmap
                    // width 4000 give left = 400 / 1600 * 4000 = 1000.
                    if (actions?.getMask(currentIndex) != null) {
                        val layoutParams = surfaceView.layoutParams
                        val left =
                            ((layoutParams.height - cropHeight).div(2.0f) + cropRect.top) / layoutParams.height * data2Bitmap.width
                        // initFromCameraParameters sets the surface width to cropWidth, so the
                        // centring offset is normally 0 and top comes from cropRect.left.
                        val top =
                            ((layoutParams.width - cropWidth).div(2.0f) + cropRect.left) / layoutParams.width * data2Bitmap.height
                        val width = (cropRect.height() / layoutParams.height) * data2Bitmap.width
                        val height =
                            (cropRect.width() / layoutParams.width) * data2Bitmap.height
                        data2Bitmap = Bitmap.createBitmap(
                            data2Bitmap,
                            left.toInt(),
                            top.toInt(),
                            width.toInt(),
                            height.toInt()
                        )
                    }
                    val imageBitmap = rotateBitmapByDegree(data2Bitmap, 90.0f)
                    ByteArrayOutputStream().use {
                        if (imageBitmap == null) {
                            post {
                                try {
                                    cameraInner.stopPreview()
                                } catch (e: Exception) {
                                }
                                actions?.onTakeFailed(currentIndex, Exception("compress error"))
                            }
                            return@execute
                        }
                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                        val compressThreshold = actions?.getCompressThreshold(currentIndex)
                        // A null or negative threshold disables the limit. Otherwise a JPEG larger
                        // than the threshold in bytes is decoded again through CLPMCompressUtil
                        // and re-encoded into the same reset buffer, and the result is not checked
                        // against the threshold again.
                        if (compressThreshold != null && compressThreshold >= 0 && it.toByteArray().size > compressThreshold) {
                            CLPMCompressUtil.getInSampledBitmap(it.toByteArray()).apply {
                                it.reset()
                                compress(Bitmap.CompressFormat.JPEG, 100, it)
                            }
                        }
                        // The file receives whichever encoding is left in the buffer.
                        FileOutputStream(path).use { output ->
                            output.write(it.toByteArray())
                        }
                        post {
                            try {
                                cameraInner.stopPreview()
                            } catch (e: Exception) {
                            }
                            actions?.onTakeFinished(currentIndex, path)
                        }
                    }
                } catch (e: Exception) {
                    post {
                        actions?.onTakeFailed(currentIndex, e)
                    }
                }
            }
        }
    }

    /**
     * Cancels autofocus as soon as a pass finishes, so each tap on the preview gives one focus
     * pass.
     */
    private val autoFocusCallback = Camera.AutoFocusCallback { _, camera ->
        try {
            camera.cancelAutoFocus()
        } catch (e: Exception) {
        }
    }

    /**
     * Computes the display rotation as the sensor mounting angle minus the screen rotation.
     * Example: sensor orientation 90 with the screen at ROTATION_90 gives (90 - 90 + 360) % 360 =
     * 0, and at ROTATION_0 it gives 90.
     */
    private fun setCameraDisplayOrientation(c: Camera) {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .rotation
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        var result: Int
        result = (info.orientation - degrees + 360) % 360
        c.setDisplayOrientation(result)
    }

    /**
     * Picks a picture size from cropHeight and cropWidth, then a preview size matching that
     * picture's aspect ratio. It then resizes the surface to the full crop width, with a height
     * that keeps the picture's ratio. Example: a 4000x3000 picture gives viewRatio 0.75, so a
     * 1080-wide view gets a 1440-high surface. If no picture size is found, nothing is changed,
     * not even the focus mode.
     */
    private fun initFromCameraParameters(c: Camera) {
        val parameters = c.parameters
        val pictureSize = CameraHelper.findBestPictureSizeValue(parameters, cropHeight, cropWidth)
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height)

            val sizes = parameters.supportedPreviewSizes
            val optimalSize = CameraHelper.getOptimalPreviewSize(
                context,
                sizes,
                pictureSize.width.toDouble() / pictureSize.height
            )
            if (optimalSize != null) {
                if (parameters.previewSize != optimalSize) {
                    parameters.setPreviewSize(optimalSize.width, optimalSize.height)
                }
            }

            val viewRatio = pictureSize.height.toFloat() / pictureSize.width
            val layoutParams = surfaceView.layoutParams
            layoutParams.width = cropWidth
            layoutParams.height = (cropWidth / viewRatio).toInt()
            surfaceView.layoutParams = layoutParams

            setAutoFocus(parameters)
            c.parameters = parameters
        }
    }

    /**
     * Prefers continuous-picture focus, then continuous-video. If neither is supported, the
     * camera's default mode is kept.
     */
    private fun setAutoFocus(param: Camera.Parameters) {
        val focusMode = param.supportedFocusModes
        if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            param.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        } else if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            param.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        }
    }

    /**
     * Only re-attaches the holder. The preview is not restarted here, and the new size is not
     * applied.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        try {
            camera?.setPreviewDisplay(holder)
        } catch (e: Exception) {
        }
    }

    /**
     * Clearing the field after release lets a later surfaceCreated open a fresh camera, and lets
     * setting actions show the view again. Errors during teardown are swallowed.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        try {
            camera?.apply {
                setPreviewCallback(null)
                stopPreview()
                release()
                camera = null
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Order matters here. cropWidth and cropHeight are set from the view size before
     * initFromCameraParameters and showTake read them, and the parameters are applied before the
     * preview starts. An error from the inner setup block is reported, but the preview is still
     * attached and started.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera = Camera.open(cameraId)
            if (camera == null) {
                actions?.onCameraViewError(IllegalStateException("cannot get camera"))
                visibility = GONE
                return
            }
            cropWidth = width
            cropHeight = height
            camera?.apply {
                try {
                    setCameraDisplayOrientation(this)
                    initFromCameraParameters(this)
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
     * Scales the mask to fill the view along the mask's longer side, centres it, clamps it to the
     * view and records the area in cropRect, which pictureCallback uses to crop. Example: a
     * 600x900 mask in a 1080x1920 view scales to 1280x1920, so left -100 and right 1180 are
     * clamped to 0 and 1080.
     */
    private fun showTake() {
        val maskId = actions?.getMask(currentIndex)
        if (maskId != null) {
            var mask = resources.getDrawable(maskId)
            val maskHeight = mask.intrinsicHeight
            val maskWidth = mask.intrinsicWidth

            val scaledHeight: Float
            val scaledWidth: Float
            if (maskHeight > maskWidth) {
                scaledHeight = cropHeight.toFloat()
                scaledWidth = scaledHeight * maskWidth / maskHeight
            } else {
                scaledWidth = cropWidth.toFloat()
                scaledHeight = scaledWidth * maskHeight / maskWidth
            }

            cropRect.setEmpty()
            var left = cropWidth.div(2.toFloat()) - scaledWidth / 2
            var top = cropHeight.div(2.toFloat()) - scaledHeight / 2
            var right = cropWidth.div(2.toFloat()) + scaledWidth / 2
            var bottom = cropHeight.div(2.toFloat()) + scaledHeight / 2
            left = if (left < 0) 0F else left
            top = if (top < 0) 0F else top
            right = if (right > cropWidth) cropWidth.toFloat() else right
            bottom = if (bottom > cropHeight) cropHeight.toFloat() else bottom
            cropRect.set(left, top, right, bottom)

            val resultArea =
                Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(resultArea)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // With SRC, the mask's pixels, transparent ones included, replace the background
            // colour inside cropRect, so transparent parts of the mask stay transparent in the
            // overlay.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            canvas.drawColor(resources.getColor(R.color.clpm_camera_backgroud))
            canvas.drawBitmap(
                BitmapFactory.decodeResource(resources, maskId),
                Rect(0, 0, maskWidth, maskHeight),
                cropRect,
                paint
            )
            maskView.setImageDrawable(BitmapDrawable(resources, resultArea))

            maskView.visibility = VISIBLE
        } else {
            // Without a mask the whole view becomes the crop area, although pictureCallback then
            // skips cropping.
            maskView.visibility = GONE
            cropRect.set(0F, 0F, cropWidth.toFloat(), cropHeight.toFloat())
        }
    }

    /**
     * On the ROMs checked here, toggling the surface's visibility ties the surface callbacks to
     * resume and pause, and with them the opening and releasing of the camera.
     */
    fun onResume() {
        if (DeviceUtils.isSpecifiedRom("OPPO") || DeviceUtils.isSpecifiedRom("VIVO")) {
            surfaceView.visibility = VISIBLE
        }
    }

    fun onPause() {
        if (DeviceUtils.isSpecifiedRom("OPPO") || DeviceUtils.isSpecifiedRom("VIVO")) {
            surfaceView.visibility = GONE
        }
    }
}
