/*
 * Numbered entry with a title and a remark.
 */
package com.business.model;

public class MarkModel {
    public int id;
    public String title;
    public String remark;

    /**
     * Maps the pair crosswise: value becomes title and key becomes remark. A null keyModel throws.
     */
    public static MarkModel create( int id, KeyModel keyModel ) {
        MarkModel model = new MarkModel( );
        model.id = id;
        model.title = keyModel.value;
        model.remark = keyModel.key;
        return model;
    }

}
