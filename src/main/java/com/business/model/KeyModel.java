/*
 * Key and value string pair; create sets both fields directly without any checks.
 */
package com.business.model;

public class KeyModel {

    public String key;
    public String value;

    public static KeyModel create(String key, String value) {
        KeyModel model = new KeyModel();
        model.key = key;
        model.value = value;
        return model;
    }

}
