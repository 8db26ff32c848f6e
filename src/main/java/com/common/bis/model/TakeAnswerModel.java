package com.common.bis.model;

public class TakeAnswerModel{

    /**
     * Held as an int, not a boolean; it reads 0 until set.
     */
    private int if_continue;

    public int getIf_continue() {
        return if_continue;
    }

    public void setIf_continue(int if_continue) {
        this.if_continue = if_continue;
    }
}
