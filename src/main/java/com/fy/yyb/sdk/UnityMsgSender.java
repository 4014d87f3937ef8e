/*
 * Turns YSDK login, user, logout, account-change and payment results into flat JSON objects. Each
 * object is delivered to Unity by calling onSdkMessage on the GameObject named "Root". Every
 * public method fixes a msgtype and a result value and then picks fields from its argument. All
 * payment messages go through sendPay, which differs only in result. Nullable strings pass through
 * toDefaultString, so a null becomes "".
 */
package com.fy.yyb.sdk;

import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.unity3d.player.UnityPlayer;

import org.json.JSONStringer;

class UnityMsgSender {
	public static void sendLoginSucc(UserLoginRet ret) {
		// Any value whose runtime type is not handled in sendPairs, such as a SDK field of another
		// type, is written as "<typeerror>".
		sendPairs(new Object[] {
			"msgtype", 3,
			"result", 0,
			"platform", ret.platform,
			"openid", toDefaultString(ret.open_id),
			"nick_name", toDefaultString(ret.nick_name),
			"user_type", ret.getUserType(),
			"reg_channel", toDefaultString(ret.getRegChannel()),
			"login_type", ret.getLoginType(),
			"pf", toDefaultString(ret.pf),
			"pf_key", toDefaultString(ret.pf_key),
			"create_timestamp", ret.create_timestamp,
			"update_timestamp", ret.update_timestamp,
			"refresh_token", toDefaultString(ret.getRefreshToken()),
			"pay_token", toDefaultString(ret.getPayToken()),
			"access_token", toDefaultString(ret.getAccessToken()),
		});
	}
	/**
	 * The failure message carries only the raw flag and ret codes, with result -1.
	 */
	public static void sendLoginFail(UserLoginRet ret) {
		sendPairs(new Object[] {
			"msgtype", 3,
			"result", -1,
			"flag", ret.flag,
			"ret", ret.ret
		});
	}
	public static void sendUserDetail(String detail) {
		sendPairs(new Object[] {
			"msgtype", 20,
			"result", 0,
			"detail", detail
		});
	}
	public static void sendLogout() {
		sendPairs(new Object[] {
			"msgtype", 4,
			"result", 0
		});
	}
	public static void sendChangeAccount(int result) {
		sendPairs(new Object[] {
			"msgtype", 21,
			"result", result
		});
	}
	public static void sendPaySucc(PayRet ret) {
		sendPay(0, ret);
	}
	public static void sendPayCancel(PayRet ret) {
		sendPay(1, ret);
	}
	public static void sendPayUnknown(PayRet ret) {
		sendPay(4, ret);
	}
	public static void sendPayTokenInvalid(PayRet ret) {
		sendPay(-3, ret);
	}
	public static void sendPayFail(PayRet ret) {
		sendPay(-1, ret);
	}
	/**
	 * Result codes used here are 0 success, 1 cancel, 4 unknown, -3 invalid token and -1 failure,
	 * all under msgtype 5.
	 */
	private static void sendPay(int result, PayRet ret) {
		sendPairs(new Object[] {
			"msgtype", 5,
			"result", result,
			"platform", ret.platform,
			"realSaveNum", ret.realSaveNum,
			"payChannel", ret.payChannel,
			"payState", ret.payState,
			"extendInfo", toDefaultString(ret.extendInfo),
			"ysdkExtInfo", toDefaultString(ret.ysdkExtInfo)
		});
	}
	/**
	 * arr alternates String keys and values. The loop runs arr.length / 2 times, so an odd
	 * trailing entry is ignored. For example, {"msgtype", 4, "result", 0} yields
	 * {"msgtype":4,"result":0}.
	 */
	private static void sendPairs(Object[] arr) {
		try {
			JSONStringer json = new JSONStringer();
			json.object();
			for (int i = 0; i < arr.length / 2; ++i) {
				String key = (String) arr[i * 2 + 0];
				Object value = arr[i * 2 + 1];
				if (value instanceof Integer) {
					json.key(key).value(((Integer) value).intValue());
				} else if (value instanceof Double) {
					json.key(key).value(((Double) value).doubleValue());
				} else if (value instanceof Float) {
					json.key(key).value(((Float) value).floatValue());
				} else if (value instanceof Long) {
					json.key(key).value(((Long) value).longValue());
				} else if (value instanceof Boolean) {
					json.key(key).value(((Boolean) value).booleanValue());
				} else if (value instanceof String) {
					// A null value fails every instanceof test above and falls through to the
					// "<typeerror>" branch.
					json.key(key).value(value);
				} else {
					json.key(key).value("<typeerror>");
				}
			}
			json.endObject();
			send(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static String toDefaultString(String s) {
		// Keeps string fields present as strings even when the SDK leaves them null.
		return s == null ? "" : s;
	}
	private static void send(String msgJson) {
		UnityPlayer.UnitySendMessage("Root", "onSdkMessage", msgJson);
	}
}
