/*
 * Describes how images are to be cropped: the inputs, the allowed gestures, the zoom limit, the
 * crop box aspect ratio and background resources, the titles, and how the dimmed area, grid and
 * frame are drawn. A caller gets a nested Builder from doCrop with the take-photo builder, sets
 * any of these values, and ends with then() to keep chaining or go() to launch. Both first run
 * fillEmptyParams, which replaces unset or marker values with defaults, some read from app
 * resources through the take-photo builder's context. The finished object travels between
 * components as a Parcelable.
 */
package com.business.core.libs.photomaster;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.velvotec.club.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class CLPMCropOptions implements Parcelable {
    
    /**
     * Images to crop, as given by the caller. When built through the Builder this is at least an
     * empty list, never null.
     */
    private List<String> inputs;
    
    private int gestureType;
    private float maxScaleMultiplier;
    private int[] cropBoxResources;
    
    /**
     * Ratio of crop box width to height in one shared unit, for example 16 and 9. Both stay 0 if
     * withAspectRatio is never called, since fillEmptyParams leaves them alone.
     */
    private float aspectRatioX;
    private float aspectRatioY;
    /**
     * One or more titles; the Builder guarantees at least one entry.
     */
    private String[] titles;
    private int dimmedColor;
    
    private boolean showCropGrid;
    private int cropGridRowCount;
    private int cropGridColumnCount;
    private int cropGridStrokeWidth;
    private int cropGridColor;
    
    private boolean showCropFrame;
    private int cropFrameStrokeWidth;
    private int cropFrameColor;
    
    /**
     * Copies each builder value as is. The list and arrays are the same objects the builder holds,
     * not copies.
     */
    private CLPMCropOptions(CLPMCropOptions.Builder builder) {
        this.inputs = builder.inputs;
        
        this.gestureType = builder.gestureType;
        this.maxScaleMultiplier = builder.maxScaleMultiplier;
        this.cropBoxResources = builder.cropBoxResources;
        
        this.aspectRatioX = builder.aspectRatioX;
        this.aspectRatioY = builder.aspectRatioY;
        this.titles = builder.titles;
        this.dimmedColor = builder.dimmedColor;
        
        this.showCropGrid = builder.showCropGrid;
        this.cropGridRowCount = builder.cropGridRowCount;
        this.cropGridColumnCount = builder.cropGridColumnCount;
        this.cropGridStrokeWidth = builder.cropGridStrokeWidth;
        this.cropGridColor = builder.cropGridColor;
        
        this.showCropFrame = builder.showCropFrame;
        this.cropFrameStrokeWidth = builder.cropFrameStrokeWidth;
        this.cropFrameColor = builder.cropFrameColor;
    }
    
    public static Builder doCrop(CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder) {
        return new Builder(takePhotoOptionsBuilder);
    }
    
    public List<String> getInputs() {
        return inputs;
    }
    
    @GestureTypes
    public int getGestureType() {
        return gestureType;
    }
    
    public float getMaxScaleMultiplier() {
        return maxScaleMultiplier;
    }
    
    public int[] getCropBoxResources() {
        return cropBoxResources;
    }
    
    public float getAspectRatioX() {
        return aspectRatioX;
    }
    
    public float getAspectRatioY() {
        return aspectRatioY;
    }
    
    public String[] getTitles() {
        return titles;
    }
    
    public int getDimmedColor() {
        return dimmedColor;
    }
    
    public boolean isShowCropGrid() {
        return showCropGrid;
    }
    
    public int getCropGridRowCount() {
        return cropGridRowCount;
    }
    
    public int getCropGridColumnCount() {
        return cropGridColumnCount;
    }
    
    public int getCropGridStrokeWidth() {
        return cropGridStrokeWidth;
    }
    
    public int getCropGridColor() {
        return cropGridColor;
    }
    
    public boolean isShowCropFrame() {
        return showCropFrame;
    }
    
    public int getCropFrameStrokeWidth() {
        return cropFrameStrokeWidth;
    }
    
    public int getCropFrameColor() {
        return cropFrameColor;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one,
        // with each boolean sent as a single byte (1 for true, 0 for false). A change here must be
        // mirrored there, or every later field reads the wrong bytes.
        dest.writeStringList(this.inputs);
        dest.writeInt(this.gestureType);
        dest.writeFloat(this.maxScaleMultiplier);
        dest.writeIntArray(this.cropBoxResources);
        dest.writeFloat(this.aspectRatioX);
        dest.writeFloat(this.aspectRatioY);
        dest.writeStringArray(this.titles);
        dest.writeInt(this.dimmedColor);
        dest.writeByte(this.showCropGrid ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cropGridRowCount);
        dest.writeInt(this.cropGridColumnCount);
        dest.writeInt(this.cropGridStrokeWidth);
        dest.writeInt(this.cropGridColor);
        dest.writeByte(this.showCropFrame ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cropFrameStrokeWidth);
        dest.writeInt(this.cropFrameColor);
    }
    
    protected CLPMCropOptions(Parcel in) {
        this.inputs = in.createStringArrayList();
        this.gestureType = in.readInt();
        this.maxScaleMultiplier = in.readFloat();
        this.cropBoxResources = in.createIntArray();
        this.aspectRatioX = in.readFloat();
        this.aspectRatioY = in.readFloat();
        this.titles = in.createStringArray();
        this.dimmedColor = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.showCropGrid = in.readByte() != 0;
        this.cropGridRowCount = in.readInt();
        this.cropGridColumnCount = in.readInt();
        this.cropGridStrokeWidth = in.readInt();
        this.cropGridColor = in.readInt();
        this.showCropFrame = in.readByte() != 0;
        this.cropFrameStrokeWidth = in.readInt();
        this.cropFrameColor = in.readInt();
    }
    
    public static final Parcelable.Creator<CLPMCropOptions> CREATOR =
            new Parcelable.Creator<CLPMCropOptions>() {
                @Override
                public CLPMCropOptions createFromParcel(Parcel source) {
                    return new CLPMCropOptions(source);
                }
                
                @Override
                public CLPMCropOptions[] newArray(int size) {
                    return new CLPMCropOptions[size];
                }
            };
    
    /**
     * Gesture values 0 to 3. GESTURE_TYPE_ALL is what the builder applies when no gesture was
     * chosen.
     */
    public static final int GESTURE_TYPE_NONE = 0;
    public static final int GESTURE_TYPE_SCALE = 1;
    public static final int GESTURE_TYPE_ROTATE = 2;
    public static final int GESTURE_TYPE_ALL = 3;
    
    @IntDef({GESTURE_TYPE_NONE, GESTURE_TYPE_SCALE, GESTURE_TYPE_ROTATE, GESTURE_TYPE_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureTypes {}
    
    /**
     * Collects crop settings before they are frozen into a CLPMCropOptions. It keeps the
     * take-photo builder it came from, so then() and go() can hand the result back to it.
     */
    public static class Builder {
        
        private CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder;
        
        private List<String> inputs;
        
        /**
         * -1 marks "not set", so fillEmptyParams can tell it apart from GESTURE_TYPE_NONE, which
         * is 0.
         */
        private int gestureType = -1;
        /**
         * Left at 0.0 until set. fillEmptyParams treats exactly 0.0 as unset and uses 10.0
         * instead.
         */
        private float maxScaleMultiplier;
        private int[] cropBoxResources;
        
        private float aspectRatioX;
        private float aspectRatioY;
        private String[] titles;
        /**
         * The colours here default to 0, and fillEmptyParams reads 0 as unset. Passing 0
         * explicitly therefore still yields the resource default colour.
         */
        private int dimmedColor;
        
        private boolean showCropGrid = true;
        /**
         * A 2 by 2 grid by default. fillEmptyParams never changes these counts.
         */
        private int cropGridRowCount = 2;
        private int cropGridColumnCount = 2;
        /**
         * -1 marks an unset stroke width, which is replaced by a dimension resource in pixels. A
         * width of 0 is kept as given.
         */
        private int cropGridStrokeWidth = -1;
        private int cropGridColor;
        
        private boolean showCropFrame = true;
        private int cropFrameStrokeWidth = -1;
        private int cropFrameColor;
        
        private Builder(CLPMTakePhotoOptions.Builder takePhotoOptionsBuilder) {
            this.takePhotoOptionsBuilder = takePhotoOptionsBuilder;
        }
        
        /**
         * 设置需要裁切的图片列表
         */
        public Builder inputs(List<String> inputs) {
            this.inputs = inputs;
            return this;
        }
        
        /**
         * 设置允许手势操作
         */
        public Builder allowedGestures(@GestureTypes int gestureType) {
            this.gestureType = gestureType;
            return this;
        }
        
        /**
         * 最大放大倍数
         */
        public Builder maxScaleMultiplier(float maxScaleMultiplier) {
            this.maxScaleMultiplier = maxScaleMultiplier;
            return this;
        }
        
        /**
         * 裁切区域背景图
         */
        public Builder cropBoxResources(int[] cropBoxResources) {
            this.cropBoxResources = cropBoxResources;
            return this;
        }
        
        /**
         * 设置裁切框比例
         *
         * @param aspectRatioX 按照同一单位的宽
         * @param aspectRatioY 按照同一单位的高
         */
        public Builder withAspectRatio(float aspectRatioX, float aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }
        
        /**
         * 标题，可设置多组
         */
        public Builder titles(String[] titles) {
            // The array is kept by reference. A null or empty array is later replaced by a single
            // default title.
            this.titles = titles;
            return this;
        }
        
        /**
         * 标题，单组
         */
        public Builder title(String title) {
            // Wraps the title in a one-element array, replacing any titles set earlier.
            this.titles = new String[]{title};
            return this;
        }
        
        /**
         * @param cropGridRowCount 裁剪框行数
         */
        public Builder cropGridRowCount(int cropGridRowCount) {
            this.cropGridRowCount = cropGridRowCount;
            return this;
        }
        
        /**
         * @param cropGridColumnCount 裁剪框列数
         */
        public Builder cropGridColumnCount(int cropGridColumnCount) {
            this.cropGridColumnCount = cropGridColumnCount;
            return this;
        }
        
        /**
         * 是否显示裁切线
         */
        public Builder showCropGrid(boolean showCropGrid) {
            this.showCropGrid = showCropGrid;
            return this;
        }
        
        /**
         * 裁切框外变暗色值
         */
        public Builder dimmedColor(int dimmedColor) {
            this.dimmedColor = dimmedColor;
            return this;
        }
        
        /**
         * 是否显示裁切框
         */
        public Builder showCropFrame(boolean showCropFrame) {
            this.showCropFrame = showCropFrame;
            return this;
        }
        
        public Builder cropFrameStrokeWidth(int cropFrameStrokeWidth) {
            this.cropFrameStrokeWidth = cropFrameStrokeWidth;
            return this;
        }
        
        public Builder cropFrameColor(int cropFrameColor) {
            this.cropFrameColor = cropFrameColor;
            return this;
        }
        
        public Builder cropGridStrokeWidth(int cropGridStrokeWidth) {
            this.cropGridStrokeWidth = cropGridStrokeWidth;
            return this;
        }
        
        public Builder cropGridColor(int cropGridColor) {
            this.cropGridColor = cropGridColor;
            return this;
        }
        
        /**
         * fillEmptyParams must run before the options object is built, because the constructor
         * copies whatever the builder holds at that moment.
         */
        public CLPMTakePhotoOptions.Builder then() {
            fillEmptyParams();
            
            this.takePhotoOptionsBuilder.setCropOptions(new CLPMCropOptions(this));
            return this.takePhotoOptionsBuilder;
        }
        
        /**
         * Like then(), but after storing the crop options it calls go() on the take-photo builder,
         * so the request starts with them in place.
         */
        public void go() {
            fillEmptyParams();
            
            this.takePhotoOptionsBuilder.setCropOptions(new CLPMCropOptions(this));
            this.takePhotoOptionsBuilder.go();
        }
        
        /**
         * Writes defaults into this builder in place, so a second then() or go() keeps the values
         * resolved the first time. Only values still at their marker are replaced: null inputs
         * become an empty list, a -1 gesture becomes GESTURE_TYPE_ALL, a 0.0 zoom becomes 10.0,
         * null or empty titles become one default title, and null box resources become an empty
         * array. Widths of -1 and colours of 0 come from app resources.
         */
        private void fillEmptyParams() {
            if (this.inputs == null) {
                this.inputs = new ArrayList<>();
            }
            if (this.gestureType == -1) {
                this.gestureType = CLPMCropOptions.GESTURE_TYPE_ALL;
            }
            if (this.maxScaleMultiplier == 0.0f) {
                this.maxScaleMultiplier = 10.0f;
            }
            if (this.titles == null || this.titles.length == 0) {
                this.titles = new String[]{"裁剪"};
            }
            if (this.cropBoxResources == null) {
                this.cropBoxResources = new int[0];
            }
            if (this.dimmedColor == 0) {
                // Resources are reached through the take-photo builder's context, so that builder
                // must hold a context by the time then() or go() runs.
                this.dimmedColor = this.takePhotoOptionsBuilder.context.getResources().getColor(R.color.clpm_default_crop_dimmed);
            }
            
            if (this.cropGridStrokeWidth == -1) {
                this.cropGridStrokeWidth = this.takePhotoOptionsBuilder.context.getResources().getDimensionPixelSize(R.dimen.clpm_default_crop_grid_stroke_width);
            }
            if (this.cropGridColor == 0) {
                this.cropGridColor = this.takePhotoOptionsBuilder.context.getResources().getColor(R.color.clpm_default_crop_grid_color);
            }
            
            if (this.cropFrameStrokeWidth == -1) {
                this.cropFrameStrokeWidth =
                        this.takePhotoOptionsBuilder.context.getResources().getDimensionPixelSize(R.dimen.clpm_default_crop_frame_stroke_width);
            }
            if (this.cropFrameColor == 0) {
                this.cropFrameColor = this.takePhotoOptionsBuilder.context.getResources().getColor(R.color.clpm_default_crop_frame_color);
            }
        }
        
    }
}
