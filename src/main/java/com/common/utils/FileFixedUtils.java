package com.common.utils;

import com.business.app.CyApplication;

import java.io.File;

public class FileFixedUtils
{

    /**
     * 通过 Application 调用 Context.getExternalFilesDir(null)
     *
     * @return File
     */
    public static File getFile()
    {
        return getFile(null);
    }

    /**
     * 通过 Application 调用 Context.getExternalFilesDir(String type)
     *
     * @param type The type of files directory to return.  May be null for the root of the files directory.
     * @return File 可能会返回null
     */
    public static File getFile(String type)
    {
        // Uses the application context, so no Activity is held. getExternalFilesDir returns null
        // when shared storage is not available.
        return CyApplication.instance().getExternalFilesDir(type);
    }

}
