/*
 * One ad spot's settings: display name, ad key and show flag.
 */
package com.common.model;

public class AdControl {
    public String name;
    public String key;
    public boolean is_show;
}
