/*
 * Holds one search text, which is set at construction and stays publicly mutable.
 */
package com.business.model;

public class SearchQuery {
    public String text;

    public SearchQuery( String text ) {
        this.text = text;
    }
}
