package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt): the user callbacks. */
public interface UserListener {
	void OnLoginNotify(UserLoginRet ret);
	void OnWakeupNotify(WakeupRet ret);
	void OnRelationNotify(UserRelationRet ret);
}
