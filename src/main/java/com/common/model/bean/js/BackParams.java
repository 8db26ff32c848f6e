/*
 * Holds an int replace flag and a string callback parameter. The two setReplace overloads let
 * callers store the flag either as a raw int or as a boolean.
 */
package com.common.model.bean.js;

public class BackParams {

    public  static final int NOT_REPLACE = 0;
    public  static final int REPLACE = 1;

    private int replace;
    private String callbackparam;

    public int getReplace() {
        return replace;
    }

    public void setReplace(int replace) {
        this.replace = replace;
    }

    public String getCallbackparam() {
        return callbackparam;
    }

    public void setCallbackparam(String callbackparam) {
        this.callbackparam = callbackparam;
    }

    /**
     * Maps true to 1 and false to 0, the same values as REPLACE and NOT_REPLACE.
     */
    public void setReplace(boolean isReplace) {
        if (isReplace){
            this.replace = 1;
        }else {
            this.replace = 0;
        }
    }

    /**
     * Only the value 1 reads as true, so any other int stored through setReplace(int), such as 2
     * or -1, reads as false.
     */
    public boolean isReplace(){
        if (replace == 1){
            return true;
        }
        return false;
    }
}
