/*
 * Groups exam sites under one name, an index letter such as "L" in the sample, with the
 * ExaminationModel entries for that group.
 */
package com.common.model;

import java.util.List;

public class ExaminationListModel {

    /**
     * name : L
     * list : [{"id":"5","kcdddh":"0001","kcmc":"梅塘考场","wddm":"","kskm":"1","kkcx":"C1,B1","fzjg":"杭州市公安局交警支队上城车管所","pinyin":"MeiTang","topChar":"L"},{"id":"6","kcdddh":"0002","kcmc":"乔司考场","wddm":"","kskm":"1","kkcx":"A1,A2,B2,C2,B1,C1,D","fzjg":"杭州市公安交通管理局萧山区车管分局","pinyin":"QiaoSi","topChar":"L"}]
     */

    public String name;
    public List<ExaminationModel> list;

}
