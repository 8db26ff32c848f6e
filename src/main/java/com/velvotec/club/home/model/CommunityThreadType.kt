/*
 * Lists three kinds of thread; the order of declaration fixes each constant's ordinal.
 */
package com.velvotec.club.home.model

enum class CommunityThreadType {
    NORMAL,
    SAGE,
    AA_ART,
}
