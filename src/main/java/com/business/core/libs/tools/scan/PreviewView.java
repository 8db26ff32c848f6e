/*
 * Black overlay that shows a captured image so the user can confirm it before recognition. preview
 * shows the bitmap either sized to a given rectangle or filling the view. The reset button hides
 * the overlay and calls parent.resume(). The complete button picks a recognizer from the parent
 * ScanView's selected id, shows a loading message and calls the matching ScanHelper method with
 * the scan picture path. A success result goes to the matching ScanView handler and a failure
 * message goes to dismissLoading. setParent must be called before either button is clicked or gone
 * runs, because both use parent.
 */
package com.business.core.libs.tools.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotec.club.R;

import java.util.Map;

public class PreviewView extends RelativeLayout {

  /**
   * Owning ScanView, set through setParent and null until then.
   */
  private ScanView parent;

  private ImageView previewImage;
  private TextView reset;
  private TextView ok;

  public PreviewView(Context context) {
    super(context);
    init();
  }

  public PreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public PreviewView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * Every constructor ends here, so a view inflated from XML is wired the same way as one created
   * in code.
   */
  private void init() {

    // attachToRoot is true, so the layout's children hang directly under this view and the
    // findViewById calls below can find them.
    LayoutInflater.from(getContext()).inflate(R.layout.scan_preview_view, this, true);
    setBackgroundColor(0xFF000000);

    previewImage = (ImageView) findViewById(R.id.preview_image);
    reset = (TextView) findViewById(R.id.reset_take_btn);
    ok = (TextView) findViewById(R.id.complete_btn);

    reset.setOnClickListener(v -> gone());
    // A selected id that matches none of the four branches leaves the click doing nothing.
    ok.setOnClickListener(v -> {
      final int selectId = parent.getSelectId();
      if (selectId == R.id.ic_scan_q) {
        scanQ();
      } else if (selectId == R.id.ic_scan_p) {
        scanP();
      } else if (selectId == R.id.ic_scan_r) {
        scanR();
      } else if (selectId == R.id.ic_scan_n) {
        scanN();
      }
    });
  }

  /**
   * The recognizer's result map goes unchanged to parent.handP, and a failure message closes the
   * loading state instead.
   */
  private void scanP() {

    parent.showLoading("正在识别...");
    ScanHelper.handP(getContext(), PictureUtil.getPicPath(getContext()),
        new ApiBack<Map<String, String>>() {

          @Override
          public void success(Map<String, String> stringStringMap) {
            parent.handP(stringStringMap);
          }

          @Override
          public void fail(String msg) {
            parent.dismissLoading(msg);
          }
        });
  }

  private void scanQ() {

    parent.showLoading("正在识别...");
    // Follows the same flow as scanP, passing type 0 to handQ and forwarding the result map to
    // parent.handQ.
    ScanHelper.handQ(getContext(), PictureUtil.getPicPath(getContext()),
        new ApiBack<Map<String, String>>() {
          @Override
          public void success(Map<String, String> result) {
            parent.handQ(result);
          }

          @Override
          public void fail(String msg) {
            parent.dismissLoading(msg);
          }
        }, 0);
  }

  /**
   * Unlike the map-based scans, this path delivers a single content string, which goes to
   * parent.handR.
   */
  private void scanR() {

    parent.showLoading("正在识别...");
    ScanHelper
        .handR(getContext(), PictureUtil.getPicPath(getContext()), new ApiBack<String>() {
          @Override
          public void success(final String content) {
            parent.handR(content);
          }

          @Override
          public void fail(String msg) {
            parent.dismissLoading(msg);
          }
        });
  }

  /**
   * Same single-string flow as scanR, but the content goes to parent.handN.
   */
  private void scanN() {

    parent.showLoading("正在识别...");
    ScanHelper
        .handN(getContext(), PictureUtil.getPicPath(getContext()), new ApiBack<String>() {
          @Override
          public void success(final String content) {
            parent.handN(content);
          }

          @Override
          public void fail(String msg) {
            parent.dismissLoading(msg);
          }
        });
  }

  public void setParent(ScanView parent) {
    this.parent = parent;
  }

  /**
   * Sizes the image to the rectangle, truncating each side to int, so 320.7 by 240.2 becomes 320
   * by 240.
   */
  public void preview(Bitmap bitmap, RectF rect) {
    setVisibility(VISIBLE);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewImage
        .getLayoutParams();
    params.width = (int) rect.width();
    params.height = (int) rect.height();
    previewImage.setImageBitmap(bitmap);
  }

  /**
   * Lets the image fill the overlay instead of taking a rectangle's size.
   */
  public void preview(Bitmap bitmap) {
    setVisibility(VISIBLE);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewImage
        .getLayoutParams();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    previewImage.setImageBitmap(bitmap);
  }

  /**
   * Hides the overlay and returns control to the parent, which needs parent to be set.
   */
  public void gone() {
    setVisibility(GONE);
    parent.resume();
  }
}
