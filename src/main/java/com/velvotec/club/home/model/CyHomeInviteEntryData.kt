/*
 * A singleton marker that carries no state, so every reference is the same instance.
 */
package com.velvotec.club.home.model

object CyHomeInviteEntryData
