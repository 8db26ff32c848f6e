package com.business.core.event;

/**
 * 用户登录成功时通知
 */

public class LoginSuccessEvent {
}
