/*
 * Holds two lists of ExaminationModel sites, one named commonList and one named list.
 */
package com.common.model;

import java.util.List;

public class ExamListModel {

    public List<ExaminationModel> commonList;
    public List<ExaminationModel> list;

}
