/*
 * Blurs a bitmap in place with RenderScript's intrinsic Gaussian blur. blur() wraps the source in
 * an input allocation, runs the blur into an output allocation of the same type, copies the result
 * back over the source and returns that same bitmap. Each call creates its own RenderScript
 * context and destroys it in the finally block.
 */
package com.business.core.libs.imagetools;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 通过Android的Render Script Framework（RS库）实现的高斯模糊
 */
class RSBlur {

    public static Bitmap blur(Context context, Bitmap source, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());

            Allocation input = Allocation.createFromBitmap(rs, source, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output takes the input's type, so its size and element format match the bitmap,
            // and copyTo can write straight back into the source.
            Allocation output = Allocation.createTyped(rs, input.getType());

            //ScriptIntrinsicBlur.create方法中设置的参数，要和Allocation.createTyped中设置的参数一致
            ScriptIntrinsicBlur scriptIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            scriptIntrinsic.setInput(input);
            // Set the blur radius
            scriptIntrinsic.setRadius(radius);
            // Start the ScriptIntrinisicBlur
            scriptIntrinsic.forEach(output);
            // Copy the output to the blurred bitmap
            output.copyTo(source);
        } finally {
            // rs stays null if RenderScript.create throws, so the null check keeps the finally
            // block from adding its own exception.
            if (rs != null) {
                rs.destroy();
            }
        }
        return source;
    }
}
