/*
 * Pairs a file's local location with its server URL.
 */
package com.business.model;

public class FileObject {
    public String localUrl;
    public String serverUrl;
}
