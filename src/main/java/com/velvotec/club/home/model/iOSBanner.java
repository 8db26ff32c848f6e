/*
 * Empty model class with no fields or methods.
 */
package com.velvotec.club.home.model;

public class iOSBanner {
}
