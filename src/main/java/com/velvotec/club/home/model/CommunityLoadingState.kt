/*
 * Three loading phases; nothing here enforces any order between them.
 */
package com.velvotec.club.home.model

enum class CommunityLoadingState {
    IDLE,
    LOADING,
    END
}
