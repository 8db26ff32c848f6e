/*
 * Text view whose glyphs are painted with a fixed horizontal two-colour gradient. The shader is
 * attached to the text paint in onLayout whenever the bounds change. It therefore always spans the
 * current width, running from the first colour at the left edge to the second colour at the right
 * edge.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends androidx.appcompat.widget.AppCompatTextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only when the layout changed, so a width change refreshes the
        // span. CLAMP keeps the end colours beyond the gradient line.
        if (changed) {
            Paint paint = getPaint();
            LinearGradient linearGradient = new LinearGradient(0, 0, getWidth(), 0,
                    Color.parseColor("#" + "ff7241"),
                    Color.parseColor("#" + "fc364b"), Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);


        }
    }

    private int StringToColor(String colorStr) {
        int  i = Integer.parseInt(colorStr.substring(2), 16);
        i= 0xff000000|i;
        return i;
    }
}
