/*
 * Receives YSDK login, relation, wakeup and payment callbacks, updates MainActivity's login state
 * and dialogs, and forwards each outcome to the Unity side through UnityMsgSender. A successful
 * login is sent to Unity only after startGame has set the gaming flag. Before that, it is kept in
 * loginCache for the caller to fetch with getLoginCache and then clear. Every login failure goes
 * through loginerr, which logs out of YSDK, marks the activity as not logged in and sends the flag
 * and ret codes to Unity.
 */
package com.fy.yyb.sdk;

import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

class SdkCallBack implements UserListener, PayListener {
	private MainActivity activity = null;
	/**
	 * Set by startGame and cleared by destoryGame. OnLoginNotify reads it to choose between
	 * sending a success at once and caching it.
	 */
	private boolean gaming = false;
	/**
	 * Holds the last successful login while not gaming. It is reset to null once the login is sent
	 * or when clearLoginCache is called.
	 */
	private UserLoginRet loginCache = null;
	public SdkCallBack(MainActivity activity) {
		this.activity = activity;
	}
	/**
	 * Always returns 0; destoryGame does the same.
	 */
	public int startGame() {
		gaming = true;
		return 0;
	}
	public int destoryGame() {
		gaming = false;
		return 0;
	}

	public UserLoginRet getLoginCache() {
		return loginCache;
	}
	public void clearLoginCache() {
		loginCache = null;
	}
	//-------回调部分
	@Override
	public void OnLoginNotify(UserLoginRet ret) {
		Log.d(MainActivity.TAG, "called");
		Log.d(MainActivity.TAG, "ret.flag" + ret.flag);
		Log.d(MainActivity.TAG, ret.toString());
		// The waiting indicator is stopped before any branch, so it ends on success and failure
		// alike.
		activity.stopWaiting();
		// 根据ret 判断登录回调是否成功
		if (ret.flag == 0) {
			// 读取本地登录记录，读取失败按登录错误处理
			ret = new UserLoginRet();
			// The callback's ret is replaced by the stored login record. The switch below
			// therefore runs on the record's flag, not on the flag the callback delivered.
			YSDKApi.getLoginRecord(ret);
			// A failed record read counts as a login error and returns before the switch.
			if (ret.ret != 0) {
				this.loginerr(ret, "登录错误，请重试");
				return;
			}
		}
		switch (ret.flag) {
		case 0:
			activity.cancelLoginDialog();
			// The login dialog closes either way, but Unity hears of the success only when gaming;
			// otherwise the result waits in loginCache.
			if (gaming) {
				activity.setLogined(true);
				UnityMsgSender.sendLoginSucc(ret);
				loginCache = null;
			} else {
				loginCache = ret;
			}
			break;
		case 1002:
			this.loginerr(ret, "QQ登录失败，请重试");
			break;
		case 1003:
			this.loginerr(ret, "QQ登录异常，请重试");
			break;
		case 1004:
			this.loginerr(ret, "手机未安装手Q，请安装后重试");
			break;
		case 1005:
			this.loginerr(ret, "手机手Q版本太低，请升级后重试");
			break;
		case 1001:
			this.loginerr(ret, "用户取消授权，请重试");
			break;
		case 2000:
			this.loginerr(ret, "手机未安装微信，请安装后重试");
			break;
		case 2001:
			this.loginerr(ret, "手机微信版本太低，请升级后重试");
			break;
		case 2002:
			this.loginerr(ret, "用户取消授权，请重试");
			break;
		case 2003:
			this.loginerr(ret, "用户拒绝了授权，请重试");
			break;
		case 2004:
			this.loginerr(ret, "微信登录失败，请重试");
			break;
		case 3100:
			this.loginerr(ret, "您尚未登录或者之前的登录已过期，请重试");
			break;
		case 3101:
			this.loginerr(ret, "您的账号没有进行实名认证，请实名认证后重试");
			break;
		// Unlisted flags still fail the login, with the numeric flag shown in the logged message.
		default:
			this.loginerr(ret, "登录未知错误（" + ret.flag + "），请重试");
			break;
		}
	}

	@Override
	public void OnRelationNotify(UserRelationRet relationRet) {
		// Builds readable multi-line text rather than JSON, and only the first person in the list
		// is reported.
		String result = "";
		result += "flag:" + relationRet.flag + "\n";
		result += "msg:" + relationRet.msg + "\n";
		result += "platform:" + relationRet.platform + "\n";
		// A null or empty persons list adds a fixed marker line instead of user details, and the
		// text is still sent.
		if (null != relationRet.persons && relationRet.persons.size() > 0) {
			PersonInfo personInfo = relationRet.persons.firstElement();
			String nickName = "nick_name: " + personInfo.nickName + "\n";
			String openId = "open_id: " + personInfo.openId + "\n";
			String userId = "userId: " + personInfo.userId + "\n";
			String gender = "gender: " + personInfo.gender + "\n";
			String pictureSmall = "picture_small: "
					+ personInfo.pictureSmall + "\n";
			String pictureMiddle = "picture_middle: "
					+ personInfo.pictureMiddle + "\n";
			String pictureLarge = "picture_large: " + personInfo.pictureLarge
					+ "\n";
			String province = "provice: " + personInfo.province + "\n";
			String city = "city: " + personInfo.city + "\n";
			String country = "country: " + personInfo.country + "\n";
			result += "UserInfoResponse json: \n" + nickName + openId + userId
					+ gender + pictureSmall + pictureMiddle + pictureLarge
					+ province + city + country;
		} else {
			result += "relationRet.persons is bad";
		}
		Log.d(MainActivity.TAG, "OnRelationNotify" + result);
		UnityMsgSender.sendUserDetail(result);
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		Log.d(MainActivity.TAG, "called");
		Log.d(MainActivity.TAG, "flag:" + ret.flag);
		Log.d(MainActivity.TAG, "msg:" + ret.msg);
		Log.d(MainActivity.TAG, "platform:" + ret.platform);
		// Flag 3302 does nothing, 3303 shows the different-account dialog, and every other flag,
		// including 3301, sends change-account result 5.
		if (3302 != ret.flag) {
			// 判断拉起是否来自当前登录用户
			if (ret.flag == 3303) {
				Log.d(MainActivity.TAG, "diff account");
				activity.showDiffLoginDialog();
			} else if (ret.flag == 3301) {
				// 判断拉起后是否需要再次登录
				Log.d(MainActivity.TAG, "need login");
				UnityMsgSender.sendChangeAccount(5);
			} else {
				Log.d(MainActivity.TAG, "logout");
				UnityMsgSender.sendChangeAccount(5);
			}
		}
	}

	@Override
	public void OnPayNotify(PayRet ret) {
		Log.d(MainActivity.TAG, ret.toString());
		// When ret.ret is 0, payState picks the message; a payState other than 0, 1, 2 or -1 sends
		// nothing at all.
		if (ret.ret == 0) {
			switch (ret.payState) {
			case 0:
				UnityMsgSender.sendPaySucc(ret);
				break;
			case 1:
				UnityMsgSender.sendPayCancel(ret);
				break;
			case 2:
				UnityMsgSender.sendPayFail(ret);
				break;
			case -1:
				UnityMsgSender.sendPayUnknown(ret);
				break;
			default:
				break;
			}
		} else {
			// 请根据自己的需要在ret中查找需要的错误码，进行相应处理。
			switch (ret.flag) {
			case 3100:
				UnityMsgSender.sendPayTokenInvalid(ret);
				break;
			case 4001:
				UnityMsgSender.sendPayCancel(ret);
				break;
			case 4002:
				UnityMsgSender.sendPayFail(ret);
				break;
			default:
				UnityMsgSender.sendPayFail(ret);
				break;
			}
		}
	}
	// -----回调部分
	private void loginerr(UserLoginRet ret, String msg) {
		Log.d(MainActivity.TAG, msg);
		YSDKApi.logout();
		activity.setLogined(false);
		UnityMsgSender.sendLoginFail(ret);
	}
}
