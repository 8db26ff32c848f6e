/*
 * Dialog that shows a recognized car plate and lets the user confirm it or close it. setCarNo
 * stores the raw number as the TextView's tag and displays it with a dot after the first two
 * characters. setResult switches between the confirm/cancel bar and the two alternative views. On
 * confirm, the tag is handed to the ApiBack only when result is true. onActivityResult can replace
 * the tag with an edited plate and set hasEdit, and getRealNo only returns a plate once hasEdit is
 * set.
 */
package com.business.core.libs.tools.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvotec.club.R;

class CarPlateDialog extends Dialog {

  /**
   * Request code that onActivityResult accepts; results with any other code are ignored.
   */
  private static final int REQ_CODE_EDIT = 1000;

  private View retTest;
  private View retcontact;

  private TextView carplateTv;
  private View bottomLayout;
  /**
   * Receives the plate on confirm; if it is left null, confirm only closes the dialog.
   */
  private ApiBack<String> apiBack;

  private String originNo;

  /**
   * Set by setResult; decides whether confirm reports the plate at all.
   */
  private boolean result = false;
  /**
   * Set true only by an accepted edit in onActivityResult and reset by setCarNo; getRealNo returns
   * null while it is false.
   */
  private boolean hasEdit = false;

  CarPlateDialog(Context context) {
    super(context);
    init();
  }

  private void init() {

    View root = LayoutInflater.from(getContext())
        .inflate(R.layout.scan_carplate_result_dialog_layout, null);
    setContentView(root);

    carplateTv = (TextView) root.findViewById(R.id.carplate_tv);
    carplateTv.setOnClickListener(v -> {
      String tag = String.valueOf(v.getTag());
      Context context = getContext();
      if (context instanceof ContextThemeWrapper) {
        context = ((ContextThemeWrapper) context).getBaseContext();
      }
    });

    retTest = root.findViewById(R.id.scan_ret_test);
    retcontact = root.findViewById(R.id.scan_ret_contact);
    bottomLayout = root.findViewById(R.id.dialog_bottom_layout);
    View sureBtn = root.findViewById(R.id.sure);
    View cancelBtn = root.findViewById(R.id.cancel);

    retTest.setOnClickListener(v -> dismiss());
    retcontact.setOnClickListener(v -> dismiss());

    sureBtn.setOnClickListener(v -> {
      if (result) {
        // Reads the tag rather than the displayed text, so the dot added for display is not passed
        // on; String.valueOf turns a null tag into the text "null".
        String usePlate = String.valueOf(carplateTv.getTag());
        if (apiBack != null) {
          apiBack.success(usePlate);
        }
      }
      dismiss();
    });
    cancelBtn.setOnClickListener(v -> dismiss());
  }

  void setOnOkBack(ApiBack<String> apiBack) {
    this.apiBack = apiBack;
  }

  void setCarNo(String originNo) {
    // Numbers of two or fewer characters are ignored, leaving the previous tag, text and originNo
    // in place; for example "AB12345" is shown as "AB·12345" with tag "AB12345".
    if (originNo.length() > 2) {
      this.originNo = originNo;
      String plateNo = originNo.substring(0, 2) + "·" + originNo.substring(2);
      carplateTv.setTag(originNo);
      carplateTv.setText(plateNo);
      hasEdit = false;
    }
  }

  /**
   * true shows the confirm/cancel bar and hides both alternative views; false does the reverse.
   */
  void setResult(boolean b) {
    result = b;
    if (b) {
      retcontact.setVisibility(View.GONE);
      retTest.setVisibility(View.GONE);
      bottomLayout.setVisibility(View.VISIBLE);
    } else {
      retTest.setVisibility(View.VISIBLE);
      retcontact.setVisibility(View.VISIBLE);
      bottomLayout.setVisibility(View.GONE);
    }
  }

  String getOriginNo() {
    return originNo;
  }

  /**
   * Returns the edited plate from the tag, or null if no edit was accepted since the last
   * setCarNo.
   */
  String getRealNo() {
    if (!hasEdit) {
      return null;
    }
    Object plateNo = carplateTv.getTag();
    if (plateNo == null) {
      return null;
    }
    return String.valueOf(plateNo);
  }

  /**
   * Exceptions thrown by the superclass dismiss are caught and dropped, so callers need no try
   * block.
   */
  @Override
  public void dismiss() {
    try {
      super.dismiss();
    } catch (Exception e) {
      // no throw
    }
  }

  /**
   * Exceptions thrown by the superclass show are caught and dropped in the same way as in dismiss.
   */
  @Override
  public void show() {
    try {
      super.show();
    } catch (Exception e) {
      // no throw
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQ_CODE_EDIT && resultCode == Activity.RESULT_OK && data != null) {
      String result = data.getStringExtra("extrs_ret");
      // The result needs more than five characters; for example "ab12345" is stored as tag
      // "AB12345" and shown as "AB·12345", with both upper-cased.
      if (result != null && result.length() > 5) {
        String plate = result.substring(0, 2) + "·" + result.substring(2);
        if (carplateTv != null) {
          carplateTv.setTag(result.toUpperCase());
          carplateTv.setText(plate.toUpperCase());
          hasEdit = true;
        }
      }
    }
  }
}
