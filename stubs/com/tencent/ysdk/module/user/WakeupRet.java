package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt): a wake-up from QQ or WeChat. */
public class WakeupRet {
	public int flag, platform;
	public String msg;
}
