/*
 * Pairs an SQL file with its list of lines. success starts false until something sets it.
 */
package com.common.model;

import java.io.File;
import java.util.List;

/**
 * sql文件实体类
 */
public class SQLModel {
    public File sqlFile;
    public List<String> lineList;
    public boolean success;

    public SQLModel(File sqlFile, List<String> lineList) {
        this.sqlFile = sqlFile;
        this.lineList = lineList;
    }
}
