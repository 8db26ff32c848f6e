/*
 * Plain label and value string pair.
 */
package com.common.model;

public class SystemItemModel {

    public String label;

    public String value;

}
