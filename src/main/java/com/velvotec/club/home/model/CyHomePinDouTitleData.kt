/*
 * A stateless singleton marker; it is equal only to itself.
 */
package com.velvotec.club.home.model

object CyHomePinDouTitleData
