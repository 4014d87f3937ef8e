package com.tencent.ysdk.module.pay;

/** Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt): the pay callback. */
public interface PayListener {
	void OnPayNotify(PayRet ret);
}
