/*
 * Has no members, so an instance carries only its type.
 */
package com.common.question.model;

public class CityUpdate {

}
