/*
 * Keeps one login record and one woken account in static fields, and reports login, wake-up,
 * user-info and recharge outcomes through the listeners during the call itself.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.lang.reflect.Field;
import java.util.UUID;

/** Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt): one login record, billing unpaid unless a test sets paid. */
public class YSDKApi {
	public static boolean paid = false;
	private static Activity activity;
	private static UserListener listener;
	private static UserLoginRet record, woken;
	public static void onCreate(Activity a) {
		activity = a;
	}
	public static void setUserListener(UserListener l) {
		listener = l;
	}
	/**
	 * Unlike YSDK, which opens QQ or WeChat to sign in, this only checks for the app's package and
	 * then creates a random account.
	 */
	public static void login(ePlatform platform) {
		String app = platform == ePlatform.QQ ? "com.tencent.mobileqq" : platform == ePlatform.WX ? "com.tencent.mm" : null;
		if (app != null) {
			try {
				activity.getPackageManager().getPackageInfo(app, 0);
			} catch (PackageManager.NameNotFoundException e) {
				UserLoginRet ret = new UserLoginRet();
				ret.flag = platform == ePlatform.QQ ? 1004 : 2000;
				ret.platform = platform.val();
				listener.OnLoginNotify(ret);
				return;
			}
		}
		record = account(platform.val(), UUID.randomUUID().toString());
		notifyLogin();
	}
	public static void getLoginRecord(UserLoginRet ret) {
		if (record == null) {
			ret.ret = 1;
			ret.flag = 3100;
			return;
		}
		try {
			for (Field f : UserLoginRet.class.getFields()) {
				f.set(ret, f.get(record));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
	public static void logout() {
		record = null;
	}
	public static void handleIntent(Intent intent) {
		if (!intent.hasExtra("platform") || !intent.hasExtra("openid")) {
			return;
		}
		WakeupRet ret = new WakeupRet();
		ret.platform = intent.getIntExtra("platform", 0);
		String openId = intent.getStringExtra("openid");
		if (record == null) {
			ret.flag = 3301;
		} else if (record.open_id.equals(openId)) {
			ret.flag = 3302;
		} else {
			ret.flag = 3303;
			woken = account(ret.platform, openId);
		}
		listener.OnWakeupNotify(ret);
	}
	public static void switchUser(boolean useOther) {
		if (useOther && woken != null) {
			record = woken;
			notifyLogin();
		}
		woken = null;
	}
	public static void queryUserInfo(ePlatform platform) {
		UserRelationRet ret = new UserRelationRet();
		ret.platform = platform.val();
		if (record != null && record.platform == platform.val()) {
			PersonInfo person = new PersonInfo();
			person.openId = record.open_id;
			person.nickName = record.nick_name;
			ret.persons.add(person);
		} else {
			ret.flag = 3100;
			ret.msg = "not logged in on " + platform;
		}
		listener.OnRelationNotify(ret);
	}
	/**
	 * Unlike YSDK, no payment screen appears, and zoneId, isCanChange and appResData are ignored.
	 */
	public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData, String ysdkExt,
			PayListener payListener) {
		PayRet ret = new PayRet();
		if (record == null) {
			ret.ret = 1;
			ret.flag = 3100;
		} else {
			ret.platform = record.platform;
			ret.realSaveNum = Integer.parseInt(saveValue);
			ret.ysdkExtInfo = ysdkExt;
			ret.payState = paid ? 0 : 1;
		}
		payListener.OnPayNotify(ret);
	}
	private static UserLoginRet account(int platform, String openId) {
		UserLoginRet ret = new UserLoginRet();
		ret.platform = platform;
		ret.open_id = openId;
		ret.nick_name = ePlatform.getEnum(platform) + "_" + openId.substring(0, 6);
		ret.accessToken = ret.payToken = ret.refreshToken = UUID.randomUUID().toString();
		ret.create_timestamp = ret.update_timestamp = System.currentTimeMillis() / 1000;
		return ret;
	}
	private static void notifyLogin() {
		UserLoginRet ret = new UserLoginRet();
		getLoginRecord(ret);
		listener.OnLoginNotify(ret);
	}
}
