/*
 * Holds one page of SingleExamEntity rows with a total, page size, page index and last-page flag;
 * unlike ScoreList it implements no list-bean interface and offers only plain accessors.
 */
package com.common.model.bean;

import java.util.List;

public class SingleExamListNew {

        private int total;
        private int pagesize;
        private int pageindex;
        private boolean lastpage;
        /**
         * Null until setScorelist is called; toString then prints null for it.
         */
        private List<SingleExamEntity> scorelist;

        public void setTotal(int total) {
            this.total = total;
        }
        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }
        public void setPageindex(int pageindex) {
            this.pageindex = pageindex;
        }
        public void setScorelist(List<SingleExamEntity> scorelist) {
            this.scorelist = scorelist;
        }
        public void setLastpage(boolean lastpage) {
            this.lastpage = lastpage;
        }

        public int getTotal() {
            return total;
        }
        public int getPagesize() {
            return pagesize;
        }
        public int getPageindex() {
            return pageindex;
        }
        public List<SingleExamEntity> getScorelist() {
            return scorelist;
        }
        public boolean isLastpage() {
            return lastpage;
        }

        /**
         * Builds a readable string from all five fields; scorelist is printed through the list's
         * own toString, so each entry's toString appears inline.
         */
        @Override
        public String toString() {
            return "SingleExamListNew{" +
                    "total=" + total +
                    ", pagesize=" + pagesize +
                    ", pageindex=" + pageindex +
                    ", scorelist=" + scorelist +
                    ", lastpage=" + lastpage +
                    '}';
        }


}
