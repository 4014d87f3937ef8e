package com.tencent.ysdk.framework.common;

/** Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt): the login platforms. */
public enum ePlatform {
	None, QQ, WX, Guest;
	public int val() {
		return ordinal();
	}
	public static ePlatform getEnum(int val) {
		return val > 0 && val < values().length ? values()[val] : None;
	}
}
