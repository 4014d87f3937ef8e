package com.tencent.ysdk.module.pay;

/** Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt): a payment's outcome. */
public class PayRet {
	public int ret, flag, payState, platform, realSaveNum, payChannel;
	public String extendInfo, ysdkExtInfo;
}
