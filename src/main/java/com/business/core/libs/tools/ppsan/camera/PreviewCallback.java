/*
 * Callback that receives a camera preview frame as SourceData, or the exception raised instead.
 */
package com.business.core.libs.tools.ppsan.camera;

import com.business.core.libs.tools.ppsan.SourceData;

public interface PreviewCallback {

  void onPreview(SourceData sourceData);

  void onPreviewError(Exception e);
}
