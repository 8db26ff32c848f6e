/*
 * Binds GlideInterface to ImageView: it creates a plain ImageView per context and leaves every
 * display method to subclasses.
 */
package com.common.GlideHelper;

import android.content.Context;
import android.widget.ImageView;

public abstract class GlideLoader implements GlideInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
