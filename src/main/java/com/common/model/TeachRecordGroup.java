/*
 * Titled group holding a list of TeachRecordModel entries.
 */
package com.common.model;

import java.util.List;

public class TeachRecordGroup {
    public String title;
    public String subtitle;
    public List<TeachRecordModel> list;
}
