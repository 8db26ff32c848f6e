/*
 * Pop-up record holding display fields, a pop type and a pop time.
 */
package com.business.model;

public class PopUpModel {
    public String id;
    public String name;
    public String cover;
    public int type;
    public String url;
    public String pop_type;
    public long pop_time;

    /**
     * Fixes type at 1 and leaves name, cover and url null.
     */
    public static PopUpModel create(String id, long popTime, String popType) {
        PopUpModel model = new PopUpModel( );
        model.id = id;
        model.type = 1;
        model.pop_time = popTime;
        model.pop_type = popType;
        return model;
    }
}
