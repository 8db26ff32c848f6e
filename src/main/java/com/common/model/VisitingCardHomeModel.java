/*
 * Holds the data for a card home screen in two Serializable halves plus an isEdit flag. One half
 * has two int counters and a tip string, the other has a total and a tip string. Nothing in the
 * class ties the flag to which half is filled, so callers must check the bean they read for null.
 * Because all three types are Serializable, the whole tree can be passed as one object.
 */
package com.common.model;

import java.io.Serializable;

public class VisitingCardHomeModel implements Serializable{

    public boolean isEdit;
    public EditDataInfoBean editData;
    public NotEditDataInfoBean notEditData;

    /**
     * The getter isEdit and setter setEdit follow JavaBean boolean naming, so bean-style tools see
     * a property called edit rather than isEdit.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public EditDataInfoBean getEditData() {
        return editData;
    }

    public void setEditData(EditDataInfoBean editData) {
        this.editData = editData;
    }

    public NotEditDataInfoBean getNotEditData() {
        return notEditData;
    }

    public void setNotEditData(NotEditDataInfoBean notEditData) {
        this.notEditData = notEditData;
    }

    /**
     * lookCount and consultCount are plain ints, so they read 0 when never set, which looks the
     * same as a real count of zero.
     */
    public static class EditDataInfoBean implements Serializable {

        public int lookCount;  //今日被查看
        public int consultCount;  //累计被咨询
        public String tips; //名片共被查看x次

        public int getLookCount() {
            return lookCount;
        }

        public void setLookCount(int lookCount) {
            this.lookCount = lookCount;
        }

        public int getConsultCount() {
            return consultCount;
        }

        public void setConsultCount(int consultCount) {
            this.consultCount = consultCount;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    public static class NotEditDataInfoBean implements Serializable{

        /**
         * Unlike the int counters in EditDataInfoBean, totalCount is a String here, so it is shown
         * as given and has to be parsed before any arithmetic.
         */
        public String totalCount;  //累计被查看
        public String tips;       //名片填写完能获得的机会

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
