/*
 * Re-encodes one image as a JPEG at quality 60 into a target file. It first downsamples the source
 * through CLPMCompressUtil and, for .jpg or .jpeg sources, rotates it upright by its EXIF
 * orientation.
 */
package com.business.core.libs.photomaster.compress;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class Compressor {

    private String srcImg;
    private File targetFile;
    private ExifInterface srcExif;

    Compressor(String srcImg, File targetFile) throws IOException {
        // EXIF is read only for JPEG-named sources; other formats skip rotation because srcExif
        // stays null.
        if (Checker.isJPG(srcImg)) {
            srcExif = new ExifInterface(srcImg);
        }
        this.targetFile = targetFile;
        this.srcImg = srcImg;
    }

    File compress() throws IOException {
        // Creates the destination directory on demand. The mkdirs result is not checked, so a
        // failure surfaces when the output stream is opened.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        Bitmap tagBitmap = CLPMCompressUtil.getInSampledBitmap(srcImg);
        if (tagBitmap == null) {
            throw new IOException("Unable to decode image: " + srcImg);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tagBitmap = rotatingImage(tagBitmap);
        // Output is always JPEG whatever the source format, so transparency from a PNG or WebP
        // source is not kept.
        tagBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        tagBitmap.recycle();
        FileOutputStream fos = new FileOutputStream(targetFile);
        fos.write(stream.toByteArray());
        fos.flush();
        fos.close();
        stream.close();
        return targetFile;
    }


    private Bitmap rotatingImage(Bitmap src) {
        if (srcExif == null) {
            return src;
        }
        Matrix matrix = new Matrix();
        int orientation = srcExif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int rotationAngle = 0;
        // Only the three pure rotations are handled; mirrored orientations leave the angle at 0.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
        matrix.postRotate(rotationAngle);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

}
