/*
 * Two-level topic list: each topic holds child entries that carry their own id, name, pid and an
 * int is_hot flag.
 */
package com.common.model.ask;

import java.util.List;

public class AskTopicModel {

    public String id;
    public String name;
    public List<AskTopicChildModel> items;

    public static class AskTopicChildModel{
        public String id;
        public String name;
        public String pid;

        public int is_hot; //1 is hot . 0 不是热门
    }
}
