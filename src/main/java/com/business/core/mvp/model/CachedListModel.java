package com.business.core.mvp.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list model that can keep its items as a JSON array in a file under the app's files dir.
 * Subclasses name the file with setFileName() and give the array class for Gson.
 */
public abstract class CachedListModel<T> {

    private final Context mContext;
    private String mFileName;

    public CachedListModel(Context context) {
        mContext = context.getApplicationContext();
    }

    protected void setFileName(String fileName) {
        mFileName = fileName;
    }

    protected abstract Class<T[]> getCachedArrayClass();

    private File cacheFile() {
        return mFileName == null ? null : new File(mContext.getFilesDir(), mFileName);
    }

    /**
     * Items stored in the cache file; empty when there is no file or it cannot be read.
     */
    public List<T> loadCachedList() {
        File file = cacheFile();
        if (file == null || !file.exists()) {
            return new ArrayList<>();
        }
        try (InputStream in = new FileInputStream(file);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            T[] items = new Gson().fromJson(reader, getCachedArrayClass());
            return items == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(items));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Replaces the cache file with items; false when it could not be written.
     */
    public boolean saveCachedList(List<T> items) {
        File file = cacheFile();
        if (file == null) {
            return false;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Gson().toJson(items == null ? new ArrayList<T>() : items, writer);
            return true;
        } catch (IOException | JsonIOException e) {
            file.delete();
            return false;
        }
    }
}
