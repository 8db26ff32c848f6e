package com.business.core.libs.libraries.clui.badge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOverlay;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import com.business.core.libs.clutils.utils.DipUtils;
import com.velvotec.club.R;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * Stores all of the draw state for a badge and provides methods to manage the current drawing
 * state. This class also takes care of following their associated {@link View}'s life cycle and
 * drawing in the {@link ViewOverlay} correctly.
 */
public class CLBadgeDrawable extends Drawable implements TextDrawableHelper.TextDrawableDelegate {

    /** Value of {@link #number} meaning that the badge shows no number. */
    private static final int BADGE_NUMBER_NONE = -1;

    /**
     * Four characters allow numbers up to 999 before the overflow suffix is shown.
     */
    private static final int DEFAULT_MAX_BADGE_CHARACTER_COUNT = 4;

    private static final int DEFAULT_STYLE = R.style.CLBadgeStyle;
    private static final int DEFAULT_THEME_ATTR = R.attr.clBadgeStyle;

    static final String DEFAULT_EXCEED_MAX_BADGE_NUMBER_SUFFIX = "+";
    /**
     * Numbers up to this value keep the radius-sized shape, while larger ones widen to fit their
     * text.
     */
    private static final int MAX_CIRCULAR_BADGE_NUMBER_COUNT = 9;

    /** Display a badge next to the top edge of the parent view. */
    public static final int TOP_START = Gravity.TOP | Gravity.START;
    /** Display a badge next to the top edge of the parent view. */
    public static final int TOP_END = Gravity.TOP | Gravity.END;
    /** Display a badge next to the bottom edge of the parent view. */
    public static final int BOTTOM_START = Gravity.BOTTOM | Gravity.START;
    /** Display a badge next to the bottom edge of the parent view. */
    public static final int BOTTOM_END = Gravity.BOTTOM | Gravity.END;

    /** Center of the parent view. */
    public static final int CENTER = Gravity.CENTER;

    /** Position in which the badge is currently drawn next to its parent view. */
    @IntDef({TOP_START, TOP_END, BOTTOM_START, BOTTOM_END, CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BadgeGravity {
    }

    /**
     * Held weakly; methods that need the context return early once it has been collected.
     */
    @NonNull private final WeakReference<Context> contextRef;
    @NonNull private final MaterialShapeDrawable shapeDrawable;
    @NonNull private final TextDrawableHelper textDrawableHelper;
    @NonNull private final Rect badgeBounds;

    private int number = BADGE_NUMBER_NONE;
    private int maxBadgeNumber;
    private int maxCharacterCount;

    private int backgroundColor;
    private float badgeCenterX;
    private float badgeCenterY;
    /**
     * Set by calculateCenterAndBounds to one of the two arrays below, and null until the badge is
     * first positioned.
     */
    private float[] cornerRadius;
    private float halfBadgeWidth;
    private float halfBadgeHeight;

    private float[] badgeRadius;
    private float[] badgeWithTextCornerRadius;

    @ColorInt private int badgeTextColor;
    /**
     * Starts fully opaque. Alpha reaches only the text paint, and 0 skips drawing entirely.
     */
    private int alpha = 255;

    @Nullable private String badgeText = null;

    @Dimension private float badgeWidePadding;
    /** @see #setBadgeGravity(int) */
    @BadgeGravity private int badgeGravity;
    /** @see #setBadgeHorizontalOffset(int) */
    @Dimension private int badgeHorizontalOffset;
    /** @see #setBadgeVerticalOffset(int) */
    @Dimension private int badgeVerticalOffset;
    /** @see #setBadgeTextHorizontalOffset(int) */
    @Dimension private int badgeTextHorizontalOffset;
    /** @see #setBadgeTextVerticalOffset(int) */
    @Dimension private int badgeTextVerticalOffset;
    /**
     * Held weakly so the badge does not keep its anchor alive; it is null after detaching.
     */
    @Nullable private WeakReference<View> anchorViewRef;

    /** A listener that updates the badge's bounds whenever the anchor view's layout changes. */
    private View.OnLayoutChangeListener onLayoutChangeListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        // Layout changes are skipped while the anchor is not visible, so bounds refresh only when
        // it is shown.
        if (view.getVisibility() == View.VISIBLE) {
            setBadgeDrawableBounds();
        }
    };

    /** Temporary {@link Rect} used to get text bounds. */
    @NonNull private Rect textBounds = new Rect();

    /** Creates a default badge configured with style attributes. */
    @NonNull
    public static CLBadgeDrawable create(@NonNull Context context) {
        // The theme attribute is tried first, and the default style applies when the theme does
        // not set it.
        return createFromAttributes(context, null, DEFAULT_THEME_ATTR, DEFAULT_STYLE);
    }

    @NonNull
    private static CLBadgeDrawable createFromAttributes(@NonNull Context context, @Nullable AttributeSet attrs,
                                                             int defStyleAttr, int defStyleRes) {
        // Attributes are read after construction because their setters use the text helper created
        // in the constructor.
        CLBadgeDrawable badge = new CLBadgeDrawable(context);
        badge.loadDefaultStateFromAttributes(context, attrs, defStyleAttr, defStyleRes);
        return badge;
    }

    private CLBadgeDrawable(@NonNull Context context) {
        contextRef = new WeakReference<>(context);
        badgeBounds = new Rect();
        shapeDrawable = new MaterialShapeDrawable();
        textDrawableHelper = new TextDrawableHelper(this);
        // Centered alignment lets drawText pass badgeCenterX directly as the text x.
        textDrawableHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
    }

    /** Reads the badge state from the CLBadge styleable. */
    private void loadDefaultStateFromAttributes(@NonNull Context context, @Nullable AttributeSet attrs,
                                                int defStyleAttr, int defStyleRes) {
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, com.common.assistant.R.styleable.CLBadge, defStyleAttr, defStyleRes);
        // If the attribute resolves to 0, the setter sees no change and maxBadgeNumber keeps its
        // initial 0.
        setMaxCharacterCount(a.getInt(com.common.assistant.R.styleable.CLBadge_clb_maxCharacterCount, DEFAULT_MAX_BADGE_CHARACTER_COUNT));

        // Text takes precedence, so a number attribute is ignored when text is also set.
        if (a.hasValue(com.common.assistant.R.styleable.CLBadge_clb_text)) {
            setText(a.getString(com.common.assistant.R.styleable.CLBadge_clb_text));
        } else if (a.hasValue(com.common.assistant.R.styleable.CLBadge_clb_number)) {
            setNumber(a.getInt(com.common.assistant.R.styleable.CLBadge_clb_number, 0));
        }
        setBackgroundColor(readColorFromAttributes(context, a, com.common.assistant.R.styleable.CLBadge_clb_backgroundColor));
        if (a.hasValue(com.common.assistant.R.styleable.CLBadge_clb_textColor)) {
            setBadgeTextColor(
                    readColorFromAttributes(context, a, com.common.assistant.R.styleable.CLBadge_clb_textColor));
        }

        // The default 4dp radius on all corners gives an 8dp dot.
        float cornerRadiusFallback = a.getDimensionPixelSize(com.common.assistant.R.styleable.CLBadge_clb_dotRadius, DipUtils.dip2px(4F));
        badgeRadius = new float[] {cornerRadiusFallback, cornerRadiusFallback, cornerRadiusFallback, cornerRadiusFallback};
        badgeWidePadding = (float) a.getDimensionPixelSize(com.common.assistant.R.styleable.CLBadge_clb_widePadding, DipUtils.dip2px(4F));
        // A single radius attribute overrides the four per-corner ones.
        if (a.hasValue(com.common.assistant.R.styleable.CLBadge_clb_cornerRadius)) {
            float radius = a.getDimension(com.common.assistant.R.styleable.CLBadge_clb_cornerRadius, 0F);
            badgeWithTextCornerRadius = new float[] {radius, radius, radius, radius};
        } else {
            // The order is top-left, top-right, bottom-right, bottom-left, which matches how
            // cornerRadius is applied to the shape.
            badgeWithTextCornerRadius =
                    new float[] {
                            a.getDimension(com.common.assistant.R.styleable.CLBadge_clb_topLeftRadius, 0),
                            a.getDimension(com.common.assistant.R.styleable.CLBadge_clb_topRightRadius, 0),
                            a.getDimension(com.common.assistant.R.styleable.CLBadge_clb_bottomRightRadius, 0),
                            a.getDimension(com.common.assistant.R.styleable.CLBadge_clb_bottomLeftRadius, 0)
                    };
        }

        float strokeWidth =
                a.getDimension(com.common.assistant.R.styleable.CLBadge_clb_strokeWidth, 0f);
        // A zero or negative width leaves the shape's stroke untouched.
        if (strokeWidth > 0) {
            shapeDrawable.setStrokeWidth(strokeWidth);
        }
        if (a.hasValue(com.common.assistant.R.styleable.CLBadge_clb_strokeColor)) {
            shapeDrawable.setStrokeColor(
                    ColorStateList.valueOf(
                            readColorFromAttributes(context, a, com.common.assistant.R.styleable.CLBadge_clb_strokeColor)));
        }
        badgeHorizontalOffset = a.getDimensionPixelSize(com.common.assistant.R.styleable.CLBadge_clb_horizontalOffset, 0);
        badgeTextHorizontalOffset = a.getDimensionPixelSize(com.common.assistant.R.styleable.CLBadge_clb_textHorizontalOffset, 0);
        int badgeTextAppearanceResId =
                a.hasValue(com.common.assistant.R.styleable.CLBadge_clb_textAppearance)
                        ? a.getResourceId(com.common.assistant.R.styleable.CLBadge_clb_textAppearance,
                        R.style.TextAppearance_MaterialComponents_Badge)
                        : R.style.TextAppearance_MaterialComponents_Badge;
        setTextAppearanceResource(badgeTextAppearanceResId);
        // Gravity defaults to TOP_END. With no anchor yet, it is only stored.
        setBadgeGravity(a.getInt(com.common.assistant.R.styleable.CLBadge_clb_gravity, TOP_END));
        // The TypedArray must be recycled after the last read.
        a.recycle();
    }

    private static int readColorFromAttributes(
            @NonNull Context context, @NonNull TypedArray attributes, int key) {
        // A color resource reference is resolved through AppCompatResources, so color state list
        // files work. Only the default color is kept, so state-specific colors are dropped.
        if (attributes.hasValue(key)) {
            int resourceId = attributes.getResourceId(key, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList =
                        AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList.getDefaultColor();
                }
            }
        }
        // If the integer value is a color, return it, otherwise throw an exception
        return attributes.getColorStateList(key).getDefaultColor();
    }

    /** Attaches the badge to the {@link View} it should follow. */
    public void attachToView(@NonNull View view) {
        WeakReference<View> viewRef = anchorViewRef;
        View anchorView = (viewRef != null) ? viewRef.get() : null;
        // Reattaching to the same view does nothing, which keeps the listener and the overlay
        // entry from being added twice.
        if (anchorView == view) {
            return;
        }
        if (anchorView != null) {
            // Stop following the previous anchor before switching to the new one.
            anchorView.getOverlay().remove(this);
            anchorView.removeOnLayoutChangeListener(onLayoutChangeListener);
        }
        anchorViewRef = new WeakReference<>(view);
        view.addOnLayoutChangeListener(onLayoutChangeListener);

        ViewOverlay overlay = view.getOverlay();
        overlay.add(this);
        setBadgeDrawableBounds();
    }

    /** Detaches the badge from the view which was {@link #attachToView(View) attached} to. */
    public void detachFromView(@NonNull View view) {
        WeakReference<View> viewRef = anchorViewRef;
        View anchorView = (viewRef != null) ? viewRef.get() : null;
        // Only the current anchor can be detached; any other view is ignored.
        if (anchorView != view) {
            return;
        }
        view.getOverlay().remove(this);
        view.removeOnLayoutChangeListener(onLayoutChangeListener);
        anchorViewRef = null;
    }

    private void setBadgeDrawableBounds() {
        WeakReference<View> viewRef = anchorViewRef;
        View anchorView = (viewRef != null) ? viewRef.get() : null;
        if (anchorView != null) {
            Rect rect = new Rect();
            // The drawable spans the anchor's whole drawing rect, which includes its scroll
            // offset. The badge shape gets its own smaller bounds.
            anchorView.getDrawingRect(rect);
            setBounds(rect);

            updateBadgeCoordinates();
        }
    }

    private void setTextAppearanceResource(@StyleRes int id) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        setTextAppearance(new TextAppearance(context, id));
    }

    private void setTextAppearance(@Nullable TextAppearance value) {
        // This is a reference comparison, so any newly built TextAppearance is applied even if its
        // content is equal.
        if (textDrawableHelper.getTextAppearance() == value) {
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        textDrawableHelper.setTextAppearance(value, context);
        updateCenterAndBounds();
    }

    public void setVisible(boolean visible) {
        setVisible(visible, false);
    }

    /** Sets the horizontal offset of this badge in pixels, used while it shows no text or number. */
    public void setBadgeHorizontalOffset(int offset) {
        if (badgeHorizontalOffset != offset) {
            badgeHorizontalOffset = offset;
            updateCenterAndBounds();
            invalidateSelf();
        }
    }

    /** Returns the horizontal offset of this badge in pixels. */
    @Dimension
    public int getBadgeHorizontalOffset() {
        return badgeHorizontalOffset;
    }

    /** Sets the horizontal offset of this badge text and number in pixels. This is relative to the anchor's bounds. */
    public void setBadgeTextHorizontalOffset(int offsetHorizontal) {
        if (badgeTextHorizontalOffset != offsetHorizontal) {
            badgeTextHorizontalOffset = offsetHorizontal;
            updateCenterAndBounds();
            invalidateSelf();
        }
    }

    /** Returns the horizontal text offset of this badge and number in pixels. */
    public int getBadgeTextHorizontalOffset() {
        return badgeTextHorizontalOffset;
    }

    /** Sets the vertical offset of this badge in pixels. This is relative to the anchor's bounds */
    public void setBadgeVerticalOffset(int vertical) {
        // Used only while the badge shows neither text nor number.
        if (badgeVerticalOffset != vertical) {
            badgeVerticalOffset = vertical;
            updateCenterAndBounds();
            invalidateSelf();
        }
    }

    /** Returns the vertical offset of this badge in pixels. */
    @Dimension
    public int getBadgeVerticalOffset() {
        return badgeVerticalOffset;
    }

    /**
     * Sets the vertical offset of this badge text and number in pixels. This is relative to the
     * anchor's bounds.
     */
    public void setBadgeTextVerticalOffset(int vertical) {
        if (badgeTextVerticalOffset != vertical) {
            badgeTextVerticalOffset = vertical;
            updateCenterAndBounds();
            invalidateSelf();
        }
    }

    /** Returns the vertical offset in pixels that applied on the badge text and number. */
    public int getBadgeTextVerticalOffset() {
        return badgeTextVerticalOffset;
    }

    /** Sets the maximum character count allowed before badges are truncated. */
    public void setMaxCharacterCount(int maxCharacterCount) {
        if (this.maxCharacterCount != maxCharacterCount) {
            this.maxCharacterCount = maxCharacterCount;
            updateMaxBadgeNumber();
            // The text width is marked dirty because the overflow text depends on the new limit.
            textDrawableHelper.setTextWidthDirty(true);
            updateCenterAndBounds();
            invalidateSelf();
        }
    }

    /** Gets the maximum character count allowed before badges are truncated. */
    public int getMaxCharacterCount() {
        return maxCharacterCount;
    }

    /**
     * Sets the number to be shown in this badge. Negative values are shown as zero; use
     * {@link #setDot()} to hide the badge's number.
     */
    public void setNumber(int number) {
        // Setting a number always clears the text, even when the number is unchanged, so text and
        // number never show together.
        badgeText = null;
        int clampedNumber = Math.max(0, number);
        if (this.number != clampedNumber) {
            this.number = clampedNumber;
            textDrawableHelper.setTextWidthDirty(true);
            updateCenterAndBounds();
            invalidateSelf();
        }
    }

    /** Returns the badge number being displayed. */
    public int getNumber() {
        // BADGE_NUMBER_NONE is reported as 0.
        if (!hasNumber()) {
            return 0;
        }
        return number;
    }

    /**
     * Whether the badge has a number other than {@link #BADGE_NUMBER_NONE}. If true, the badge
     * will show the number value when drawn.
     */
    public boolean hasNumber() {
        return number != BADGE_NUMBER_NONE;
    }

    /**
     * Sets the text that should be drawn in this badge. Set it to {@code null} or empty string
     * to hide the badge's text.
     */
    public void setText(@Nullable String text) {
        // The number is cleared even when the text is unchanged. Null or empty text leaves a dot
        // badge.
        number = BADGE_NUMBER_NONE;
        if (!TextUtils.equals(badgeText, text)) {
            badgeText = text;
            textDrawableHelper.setTextWidthDirty(true);
            updateCenterAndBounds();
            invalidateSelf();
        }
    }

    /** Returns the text that should be drawn in this badge. */
    @Nullable
    public String getText() {
        return badgeText;
    }

    /**
     * Whether the badge has text. If true, the badge will show the text value when drawn. Otherwise,
     * the badge will show the number value when drawn.
     */
    public boolean hasText() {
        return !TextUtils.isEmpty(badgeText);
    }

    /**
     * Sets the number of badge to {@link #BADGE_NUMBER_NONE} and hides the badge's text;
     * re-initializing it as a dot badge.
     */
    public void setDot() {
        number = BADGE_NUMBER_NONE;
        badgeText = null;
        textDrawableHelper.setTextWidthDirty(true);
        updateCenterAndBounds();
        invalidateSelf();
    }

    /** Sets the background color of this badge. */
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
        ColorStateList backgroundColorStateList = ColorStateList.valueOf(backgroundColor);
        if (shapeDrawable.getFillColor() != backgroundColorStateList) {
            shapeDrawable.setFillColor(backgroundColorStateList);
            invalidateSelf();
        }
    }

    /** Returns the background color of this badge. */
    @ColorInt
    public int getBackgroundColor() {
        return shapeDrawable.getFillColor().getDefaultColor();
    }

    /** Sets the text color used by the badge text or number. */
    public void setBadgeTextColor(@ColorInt int color) {
        badgeTextColor = color;
        if (textDrawableHelper.getTextPaint().getColor() != color) {
            textDrawableHelper.getTextPaint().setColor(color);
            invalidateSelf();
        }
    }

    /** Returns the text color used by the badge text or number. */
    @ColorInt
    public int getBadgeTextColor() {
        return textDrawableHelper.getTextPaint().getColor();
    }

    /**
     * Sets the position in which this badge is currently drawn next to its parent. The vertical offset
     * will be taken into account when calculating the position to draw this badge.
     */
    public void setBadgeGravity(@BadgeGravity int gravity) {
        // Coordinates are recomputed only with a live anchor. Otherwise the next attach or layout
        // change picks up the gravity.
        if (this.badgeGravity != gravity) {
            this.badgeGravity = gravity;
            WeakReference<View> viewRef = anchorViewRef;
            if (viewRef != null && viewRef.get() != null) {
                updateBadgeCoordinates();
            }
        }
    }

    /** Returns the position in which this badge is currently drawn next to its parent. */
    @BadgeGravity
    public int getBadgeGravity() {
        return badgeGravity;
    }

    /** {@inheritDoc} */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** {@inheritDoc} */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        textDrawableHelper.getTextPaint().setAlpha(alpha);
        invalidateSelf();
    }

    /** {@inheritDoc} */
    @Override
    public int getAlpha() {
        return alpha;
    }

    /** {@inheritDoc} */
    @Override
    public int getIntrinsicHeight() {
        // This is the size of the badge shape, not the drawable bounds. It stays 0 until the badge
        // is positioned on an anchor.
        return badgeBounds.height();
    }

    /** {@inheritDoc} */
    @Override
    public int getIntrinsicWidth() {
        return badgeBounds.width();
    }

    /**
     * {@inheritDoc}
     *
     * <p>This {@link Drawable} will not draw any badge if it's bounding {@link Rect} is empty. For
     * this {@link Drawable} to draw correctly in the {@link ViewOverlay}, it must have a non-empty
     * bounding {@link Rect}, so you should always manually set the bounds, if you have not {@link
     * #attachToView(View) attached} it to a view.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        // The bounds are the whole anchor rect, so they are empty only when nothing set them or
        // the anchor has no size.
        if (getBounds().isEmpty() || getAlpha() == 0 || !isVisible()) {
            return;
        }

        shapeDrawable.draw(canvas);
        if (hasText() || hasNumber()) {
            // Only draw text if you have text or a number to show.
            drawText(canvas);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    /** {@inheritDoc} */
    @Override
    public boolean isStateful() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onStateChange(int[] stateSet) {
        return super.onStateChange(stateSet);
    }

    /** {@inheritDoc} */
    @Override
    public void onTextSizeChange() {
        invalidateSelf();
    }

    private void drawText(@NonNull Canvas canvas) {
        textBounds.setEmpty();
        // The shown text may differ from the number when it exceeds the max characters.
        String badgeText = getBadgeTextToShow();

        textDrawableHelper.getTextPaint().getTextBounds(badgeText, 0, badgeText.length(), textBounds);

        Paint.FontMetrics fontMetrics = textDrawableHelper.getTextPaint().getFontMetrics();
        // Baseline that centers the font box on badgeCenterY. With ascent -30 and descent 8 it is
        // 19 - 8 = 11px below center, so the box spans -19 to +19.
        float y = badgeCenterY + (fontMetrics.descent - fontMetrics.ascent) / 2F - fontMetrics.descent;

        canvas.drawText(badgeText, badgeCenterX, y, textDrawableHelper.getTextPaint());
    }

    /**
     * Returns the badge text to be shown. This could be the number or the number with the max
     * character attached.
     */
    @NonNull
    private String getBadgeTextToShow() {
        if (hasText()) {
            return badgeText;
        }
        // Numbers above maxBadgeNumber are shown as the maximum plus a suffix. With 4 characters,
        // 1000 passes 999 and "+" to the string resource.
        if (getNumber() <= maxBadgeNumber) {
            return Integer.toString(getNumber());
        }
        Context context = contextRef.get();
        // Once the context has been collected, the overflow text is empty.
        if (context == null) {
            return "";
        }
        return context.getString(
                R.string.mtrl_exceed_max_badge_number_suffix,
                maxBadgeNumber,
                DEFAULT_EXCEED_MAX_BADGE_NUMBER_SUFFIX);
    }

    private void updateBadgeCoordinates() {
        updateCenterAndBounds();
        invalidateSelf();
    }

    private void updateCenterAndBounds() {
        Context context = this.contextRef.get();
        WeakReference<View> viewRef = this.anchorViewRef;
        View anchorView = (viewRef != null) ? viewRef.get() : null;
        // Nothing is computed without a live context and anchor, so cornerRadius stays null and
        // the shape keeps its old bounds.
        if (context == null || anchorView == null) {
            return;
        }
        Rect currentBounds = new Rect();
        currentBounds.set(badgeBounds);

        Rect rect = new Rect();
        anchorView.getDrawingRect(rect);

        calculateCenterAndBounds(context, rect, anchorView);
        updateBadgeBounds(badgeBounds, badgeCenterX, badgeCenterY, halfBadgeWidth, halfBadgeHeight);
        // Corner sizes are reapplied on every update because the branch above may switch between
        // the dot and text radius sets.
        ShapeAppearanceModel.Builder shapeBuilder = this.shapeDrawable.getShapeAppearanceModel().toBuilder();
        shapeBuilder.setTopLeftCornerSize(this.cornerRadius[0])
                .setTopRightCornerSize(this.cornerRadius[1])
                .setBottomRightCornerSize(this.cornerRadius[2])
                .setBottomLeftCornerSize(this.cornerRadius[3]);
        shapeDrawable.setShapeAppearanceModel(shapeBuilder.build());
        // Only pass the bounds on when they have changed.
        if (!currentBounds.equals(badgeBounds)) {
            shapeDrawable.setBounds(badgeBounds);
        }
    }

    private void updateBadgeBounds(Rect rect, float centerX, float centerY, float halfWidth, float halfHeight) {
        // Casting truncates toward zero: center 10.5 with half width 4 gives left 6 and right 14.
        rect.set((int) (centerX - halfWidth), (int) (centerY - halfHeight), (int) (centerX + halfWidth), (int) (centerY + halfHeight));
    }

    private void calculateCenterAndBounds(@NonNull Context context, @NonNull Rect anchorRect, @NonNull View anchorView) {
        // Dot badges use badgeVerticalOffset, while badges with text or a number use
        // badgeTextVerticalOffset.
        int offsetY = (hasText() || hasNumber()) ? badgeTextVerticalOffset : badgeVerticalOffset;
        switch (badgeGravity) {
            case CENTER:
                badgeCenterY = anchorRect.centerY() + offsetY;
                break;
            case BOTTOM_START:
            case BOTTOM_END:
                // The badge center sits on the anchor edge, so half the badge extends past it.
                badgeCenterY = anchorRect.bottom + offsetY;
                break;
            case TOP_START:
            case TOP_END:
            default:
                badgeCenterY = anchorRect.top + offsetY;
                break;
        }
        if (hasText()) {
            // Adjust the corner radius if it will create a pill shape with the text.
            this.cornerRadius = this.badgeWithTextCornerRadius;
            float cornerRadiusMax = Math.max(this.cornerRadius[0], this.cornerRadius[1]);
            float cornerRadiusMin = Math.max(this.cornerRadius[2], this.cornerRadius[3]);
            // Half height is the mean of the larger top radius and the larger bottom radius, so
            // four 8px corners give a badge 16px tall.
            halfBadgeHeight = (cornerRadiusMax + cornerRadiusMin) / 2F;
            String badgeText = getBadgeTextToShow();
            // Text badges widen with their text: 20px of text and 4px padding give a half width of
            // 14, so the badge is 28px wide.
            halfBadgeWidth = this.textDrawableHelper.getTextWidth(badgeText) / 2F + this.badgeWidePadding;
        } else if (getNumber() <= MAX_CIRCULAR_BADGE_NUMBER_COUNT) {
            // A dot uses the badgeRadius corners and a small number uses the text corner radii;
            // four equal radii give a circle.
            this.cornerRadius = (!hasNumber()) ? this.badgeRadius : this.badgeWithTextCornerRadius;
            float cornerRadiusMax = Math.max(this.cornerRadius[0], this.cornerRadius[1]);
            float cornerRadiusMin = Math.max(this.cornerRadius[2], this.cornerRadius[3]);
            halfBadgeHeight = (cornerRadiusMax + cornerRadiusMin) / 2F;
            float cornerRadiusLeft = Math.max(this.cornerRadius[0], this.cornerRadius[3]);
            float cornerRadiusRight = Math.max(this.cornerRadius[1], this.cornerRadius[2]);
            halfBadgeWidth = (cornerRadiusLeft + cornerRadiusRight) / 2F;
        } else {
            this.cornerRadius = this.badgeWithTextCornerRadius;
            float cornerRadiusMax = Math.max(this.cornerRadius[0], this.cornerRadius[1]);
            float cornerRadiusMin = Math.max(this.cornerRadius[2], this.cornerRadius[3]);
            halfBadgeHeight = (cornerRadiusMax + cornerRadiusMin) / 2F;
            String badgeText = getBadgeTextToShow();
            halfBadgeWidth = this.textDrawableHelper.getTextWidth(badgeText) / 2F + this.badgeWidePadding;
        }
        int offsetX = (hasText() || hasNumber()) ? badgeTextHorizontalOffset : badgeHorizontalOffset;
        switch (badgeGravity) {
            case TOP_START:
            case BOTTOM_START:
                // Start gravity puts the whole badge outside the start edge, while end gravity
                // centers it on the end edge. Right-to-left layouts mirror the side and the offset
                // sign.
                badgeCenterX =
                        (ViewCompat.getLayoutDirection(anchorView) == ViewCompat.LAYOUT_DIRECTION_LTR)
                                ? anchorRect.left - halfBadgeWidth + offsetX
                                : anchorRect.right + halfBadgeWidth - offsetX;
                break;
            case CENTER:
                badgeCenterX =
                        (ViewCompat.getLayoutDirection(anchorView) == ViewCompat.LAYOUT_DIRECTION_LTR)
                                ? anchorRect.centerX() + offsetX
                                : anchorRect.centerX() - offsetX;
                break;
            case BOTTOM_END:
            case TOP_END:
            default:
                badgeCenterX =
                        (ViewCompat.getLayoutDirection(anchorView) == ViewCompat.LAYOUT_DIRECTION_LTR)
                                ? anchorRect.right - offsetX
                                : anchorRect.left + offsetX;
                break;
        }
    }

    /** Updates maximum badge number dynamically based on the current maximum character count. */
    private void updateMaxBadgeNumber() {
        // Largest number shown in full for the character count: 4 gives 10^3 - 1 = 999, 2 gives 9,
        // and 1 gives 0.
        maxBadgeNumber = (int) Math.pow(10.0, getMaxCharacterCount() - 1.0) - 1;
    }
}
