/*
 * Carries an order number for payment, with a price that is optional and null by default.
 */
package com.business.model

data class CyPayRequest(val orderNumber:String,val price:String?=null)
