package com.business.core.libs.tools.ppsan;

import android.graphics.Rect;

import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * One NV21 camera preview frame as delivered by the sensor (not rotated), with the rotation
 * needed to show it upright and the part of it to decode.
 */
public class SourceData {
    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int rotation;
    private Rect cropRect;

    public SourceData(byte[] data, int dataWidth, int dataHeight, int rotation) {
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.rotation = rotation;
    }

    public byte[] getData() {
        return data;
    }

    public int getDataWidth() {
        return dataWidth;
    }

    public int getDataHeight() {
        return dataHeight;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Crop in the coordinates of the upright image.
     */
    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    /**
     * Luminance of the crop, turned upright for rotations of 90 and 270 degrees.
     */
    public PlanarYUVLuminanceSource createSource() {
        byte[] rotated = data;
        int width = dataWidth;
        int height = dataHeight;
        if (rotation == 90 || rotation == 270) {
            rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int target = rotation == 90 ? x * height + (height - 1 - y) : (width - 1 - x) * height + y;
                    rotated[target] = data[y * width + x];
                }
            }
            width = dataHeight;
            height = dataWidth;
        }
        Rect crop = cropRect != null ? new Rect(cropRect) : new Rect(0, 0, width, height);
        if (!crop.intersect(0, 0, width, height)) {
            crop.set(0, 0, width, height);
        }
        return new PlanarYUVLuminanceSource(rotated, width, height, crop.left, crop.top, crop.width(), crop.height(), false);
    }
}
