/*
 * Mutable event holding a string list and a boolean flag, each exposed as a public field plus a
 * getter and setter.
 */
package com.business.core.event;

import java.util.ArrayList;

public class TrainCarsEvent {

    public ArrayList<String> getChecked_list () {
        return checked_list;
    }
    public void setChecked_list (ArrayList<String> checked_list) {
        this.checked_list = checked_list;
    }

    /**
     * No initializer, so getChecked_list returns null until the setter runs.
     */
    public ArrayList<String> checked_list;


    public boolean isAlready_perfect () {
        return already_perfect;
    }
    public void setAlready_perfect (boolean already_perfect) {
        this.already_perfect = already_perfect;
    }

    /**
     * Starts false, so the flag reads unset unless setAlready_perfect is called.
     */
    public boolean already_perfect = false;

}
