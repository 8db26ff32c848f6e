/*
 * Extensions that let a Context, a Fragment, a user model or an id string reach the CyUserManager
 * object. The Context or Fragment receiver is ignored, so every call reads the same shared state.
 * The "other" checks are plain negations of the "self" checks.
 */
package com.velvotec.club.user

import android.content.Context
import androidx.fragment.app.Fragment
import com.velvotec.club.api.model.user.response.CyUserInfoModel

/**
 * 用户管理器扩展函数
 * 提供便捷的用户信息访问方法
 */

/**
 * Context扩展：获取用户管理器实例
 */
fun Context.currentUserManager(): CyUserManager {
    // CyUserManager is used as an object, so the same instance is returned for every Context.
    return CyUserManager
}

/**
 * Context扩展：获取当前用户信息模型
 */
fun Context.getCurrentUser(): CyUserInfoModel? {
    return currentUserManager().getCurrentUser()
}

/**
 * Context扩展：获取当前用户ID
 */
fun Context.getCurrentUserId(): String {
    return currentUserManager().getUserId()
}

/**
 * Context扩展：检查用户是否已登录
 */
fun Context.isUserLoggedIn(): Boolean {
    return currentUserManager().isLoggedIn()
}

/**
 * Fragment扩展：获取用户管理器实例
 */
fun Fragment.currentUserManager(): CyUserManager {
    return CyUserManager
}

/**
 * Fragment扩展：获取当前用户信息模型
 */
fun Fragment.getCurrentUser(): CyUserInfoModel? {
    return currentUserManager().getCurrentUser()
}

/**
 * Fragment扩展：获取当前用户ID
 */
fun Fragment.getCurrentUserId(): String {
    return currentUserManager().getUserId()
}

/**
 * Fragment扩展：检查用户是否已登录
 */
fun Fragment.isUserLoggedIn(): Boolean {
    return currentUserManager().isLoggedIn()
}

/**
 * CyUserInfoModel扩展：判断是否为当前用户
 */
fun CyUserInfoModel.isSelf(): Boolean {
    // Compares the model's uid through CyUserManager.isSelf.
    return CyUserManager.isSelf(this.uid)
}

/**
 * CyUserInfoModel扩展：判断是否为其他用户
 */
fun CyUserInfoModel.isOther(): Boolean {
    return !isSelf()
}

/**
 * 用户ID扩展：判断是否为当前用户
 */
fun String?.isSelfUserId(): Boolean {
    // A null receiver is passed to isSelf unchanged.
    return CyUserManager.isSelf(this)
}

/**
 * 用户ID扩展：判断是否为其他用户
 */
fun String?.isOtherUserId(): Boolean {
    return !isSelfUserId()
}
