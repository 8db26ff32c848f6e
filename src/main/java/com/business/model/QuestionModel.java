/*
 * Question data status: whether there is new data, its version, a local file, a database URL, a
 * message, and image maps for subject 1 and subject 4.
 */
package com.business.model;

import java.io.File;
import java.util.Map;

public class QuestionModel {
    public boolean hasNew;
    public int version;
    public File filePath;
    public String dbUrl;
    public String msg;
    public Map<String, String> subject1ImgMap;
    public Map<String, String> subject4ImgMap;
}
