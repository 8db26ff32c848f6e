/*
 * Maps a collect response: a showCollectButton int and a nested data object with an article id and
 * an int collect value. The sample's code and message keys have no field in this class.
 */
package com.common.model.bean;

public class Collect {

    /**showCollectButton : 1
     * data : {"articleid":10085377,"collect":0}
     * code : 0
     * message : success
     */

    private int showCollectButton;
    private BtnCollect data;

    public int getShowCollectButton() {
        return showCollectButton;
    }

    public void setShowCollectButton(int showCollectButton) {
        this.showCollectButton = showCollectButton;
    }

    public BtnCollect getData() {
        return data;
    }

    public void setData(BtnCollect data) {
        this.data = data;
    }

    public static class BtnCollect {
        /**
         * articleid : 10085377
         * collect : 0
         */

        private long articleid;
        /**
         * An int, so it reads 0 when never set, the same as the sample's 0, so a missing value and
         * a real 0 can't be told apart.
         */
        private int collect;

        public long getArticleid() {
            return articleid;
        }

        public void setArticleid(long articleid) {
            this.articleid = articleid;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }
    }
}
