/*
 * Base activity that receives the result of a photo request in onActivityResult and turns it into
 * the CLPMOnPhotoResultListener callbacks a subclass implements. takePhoto starts a request from
 * this activity.
 */
package com.business.core.libs.photomaster;

import android.content.Intent;

import com.business.activity.base.TgFragmentActivity;

import java.util.List;

@SuppressWarnings("unused")
public abstract class CLPMPhotoActivity extends TgFragmentActivity implements CLPMOnPhotoResultListener {
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Success is accepted only for REQUEST_CODE_ACTION_ACTIVITY. A missing or empty photo list
        // is reported as an EXCEPTION_TYPE_RESULT failure instead of a completion, and result
        // codes not listed here are ignored.
        if (resultCode == CLPMConstants.RESULT_CODE_SUCCESS) {
            if (CLPMConstants.REQUEST_CODE_ACTION_ACTIVITY == requestCode) {
                List<String> result = data.getStringArrayListExtra(CLPMConstants.KEY_PHOTO_DATA);
                if (result == null || result.isEmpty()) {
                    this.onPhotoFailed(new CLPMException(CLPMException.EXCEPTION_TYPE_RESULT, "result is empty!"));
                } else {
                    this.onPhotoCompleted(result);
                }
            }
        } else if (resultCode == CLPMConstants.RESULT_CODE_FAILED) {
            this.onPhotoFailed((Throwable) data.getSerializableExtra(CLPMConstants.KEY_EXCEPTION));
        } else if (resultCode == CLPMConstants.RESULT_CODE_CANCELED) {
            this.onPhotoCanceled();
        }
    }
    
    public CLPMTakePhotoOptions.Builder takePhoto() {
        return CLPhotoMaster.takePhoto(this);
    }
}
