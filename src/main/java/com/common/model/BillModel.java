package com.common.model;

import java.util.List;

public class BillModel {
    /**
     * list : [{"type":"增加","note":"充值","create_time":"2020-06-05 03:33:06","money":"100.00"}]
     * lastpage : false
     */
    public List<Bill> list;
    /**
     * When lastpage is true, there is no further page to request.
     */
    public boolean lastpage;

    public static class Bill {
        /**
         * type : 增加
         * note : 充值
         * create_time : 2020-06-05 03:33:06
         * money : 100.00
         */

        public String type;
        public String note;
        public String create_time;
        public String money;
    }
}
