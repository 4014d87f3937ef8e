package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt): a login record. */
public class UserLoginRet {
	public int flag, ret, platform, userType, loginType;
	public String open_id, nick_name, pf, pf_key, regChannel, refreshToken, payToken, accessToken;
	public long create_timestamp, update_timestamp;
	public int getUserType() {
		return userType;
	}
	public String getRegChannel() {
		return regChannel;
	}
	public int getLoginType() {
		return loginType;
	}
	public String getRefreshToken() {
		return refreshToken;
	}
	public String getPayToken() {
		return payToken;
	}
	public String getAccessToken() {
		return accessToken;
	}
}
