/*
 * Fragment counterpart of CLPMPhotoActivity. It maps the same result codes onto the listener
 * callbacks, and its protected final takePhoto starts a request from this fragment.
 */
package com.business.core.libs.photomaster;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.List;

@SuppressWarnings("unused")
public abstract class CLPMPhotoFragment extends Fragment implements CLPMOnPhotoResultListener {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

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
            // The extra under KEY_EXCEPTION is cast to Throwable. Whatever sends
            // RESULT_CODE_FAILED must therefore store a serializable Throwable there, such as a
            // CLPMException.
            this.onPhotoFailed((Throwable) data.getSerializableExtra(CLPMConstants.KEY_EXCEPTION));
        } else if (resultCode == CLPMConstants.RESULT_CODE_CANCELED) {
            this.onPhotoCanceled();
        }
    }

    protected final CLPMTakePhotoOptions.Builder takePhoto() {
        return CLPhotoMaster.takePhoto(this);
    }
}
