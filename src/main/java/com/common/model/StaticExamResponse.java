/*
 * Nested response data extending JsonBaseResult, with rank and score data and an activity block
 * that holds per-user counters. Each nested class implements Serializable too, because Java
 * serialization throws NotSerializableException when it reaches a field whose type does not.
 */
package com.common.model;

import java.io.Serializable;

public class StaticExamResponse extends JsonBaseResult implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int rank;
        public int current_rank;
        public String score;
        public ViptzsActivityBean viptzs_activity;

        /**
         * Declared static, so instances need no enclosing object and serialize without dragging an
         * outer instance along.
         */
        public static class ViptzsActivityBean implements Serializable {

            public int is_activity_period;
            public int min_minute_times;
            public int max_minute_times;
            public int succ_num;
            public int attend_num;
            public UserActivityBean user_activity;

            /**
             * Counters and flags are plain ints, so a missing JSON key leaves them at 0 rather
             * than null.
             */
            public static class UserActivityBean implements Serializable {

                public int learn_total_time;
                public int attended_activity;
                public int rank_num;
                public int coin_num;
                public int daily_exam_coin;
                public int succ_rank_coin;
                public int exchanged_prize;
                public String prize_name;
                public int succ_total_time;
                public int started_learn;
            }
        }
    }
}
