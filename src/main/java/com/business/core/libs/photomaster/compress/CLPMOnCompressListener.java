/*
 * Callbacks for CLPMCompress.launch: start, then either the final success and failed files, or the
 * error that stopped the run.
 */
package com.business.core.libs.photomaster.compress;

import java.io.File;
import java.util.List;

public interface CLPMOnCompressListener {

    void onStart();

    void onSuccess(List<File> success, List<File> failed);

    void onError(Throwable e);

}
