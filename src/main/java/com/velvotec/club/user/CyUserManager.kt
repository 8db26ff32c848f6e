package com.velvotec.club.user

import com.common.prefs.PreferencesFactory
import com.velvotec.club.api.client.CyClient
import com.velvotec.club.api.common.ApiResponse
import com.velvotec.club.api.common.asFlow
import com.velvotec.club.api.model.user.request.UserProfileRequest
import com.velvotec.club.api.model.user.response.CyUserInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 当前用户管理
 * The login token and uid live in PreferencesFactory.getUserPref(); the profile of the logged-in
 * user is kept in memory here and published through currentUserFlow.
 */
object CyUserManager {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var restoreJob: Job? = null

    private val _currentUser = MutableStateFlow<CyUserInfoModel?>(null)

    /**
     * Emits the current user, or null when nobody is logged in or the profile is not loaded yet.
     */
    val currentUserFlow: StateFlow<CyUserInfoModel?> = _currentUser.asStateFlow()

    /**
     * The loaded profile of the logged-in user. Setting it also stores its uid as the login uid.
     */
    var currentUser: CyUserInfoModel?
        @JvmName("currentUserValue") get() = _currentUser.value
        @JvmName("updateCurrentUser") set(value) {
            _currentUser.value = value
            val uid = value?.uid
            if (!uid.isNullOrBlank()) {
                PreferencesFactory.getUserPref().uid = uid
            }
        }

    /**
     * Uid of the logged-in user: the loaded profile's uid, else the stored one. Null without a
     * token.
     */
    val userId: String?
        @JvmName("userIdOrNull") get() {
            if (!hasLoginToken) return null
            val uid = currentUser?.uid
            if (!uid.isNullOrBlank()) return uid
            return PreferencesFactory.getUserPref().getUID()?.takeIf { it.isNotBlank() }
        }

    /**
     * True when an access token is stored, whether or not the user profile is loaded.
     */
    val hasLoginToken: Boolean
        get() = !PreferencesFactory.getUserPref().getACToken().isNullOrBlank()

    /**
     * Stores the token of a new login and forgets the previous user's profile and uid, so that
     * nothing reads an earlier account's identity before the new profile is loaded.
     */
    fun startSession(token: String?) {
        restoreJob?.cancel()
        restoreJob = null
        _currentUser.value = null
        PreferencesFactory.getUserPref().uid = null
        PreferencesFactory.getUserPref().aCToken = token
    }

    fun getCurrentUser(): CyUserInfoModel? = currentUser

    fun getUserId(): String = userId.orEmpty()

    fun isLoggedIn(): Boolean = hasLoginToken && !userId.isNullOrBlank()

    /**
     * A visitor has no bound phone number: not logged in, or logged in without a phone.
     */
    fun isVisitor(): Boolean {
        if (!isLoggedIn()) return true
        val user = currentUser ?: return false
        return user.phone.isNullOrBlank()
    }

    fun isSelf(uid: String?): Boolean {
        if (uid.isNullOrBlank()) return false
        return uid == userId
    }

    /**
     * Loads the logged-in user's profile. A success becomes currentUser; other results leave it
     * unchanged.
     */
    fun loadCurrentUser(): Flow<ApiResponse<CyUserInfoModel>> {
        return asFlow { CyClient.cyApi.getUserProfile(UserProfileRequest(null)) }
            .onEach { response ->
                if (response is ApiResponse.Success && response.data != null) {
                    currentUser = response.data
                }
            }
    }

    /**
     * Restores the profile once when a token is stored but no profile is loaded. A restore that is
     * still running is not started again.
     */
    fun autoInitIfNeeded() {
        if (!hasLoginToken) {
            if (_currentUser.value != null) _currentUser.value = null
            return
        }
        if (currentUser != null) return
        if (restoreJob?.isActive == true) return
        restoreJob = scope.launch {
            loadCurrentUser().collect()
        }
    }

}
