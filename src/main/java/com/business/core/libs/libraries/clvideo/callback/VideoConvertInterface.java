/*
 * Callback contract for a conversion process; begin and progress return an int to the caller,
 * while end and error return nothing.
 */
package com.business.core.libs.libraries.clvideo.callback;

public interface VideoConvertInterface {

    public void OnEndEvent(int result);

    public void OnErrEvent(int errCode);

    public int OnProcessEvent(int progress);

    public int OnBeginEvent(int mediaType, int totalFrame, int totalSize, long duration, byte[] logo);
}
