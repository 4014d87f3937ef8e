/*
 * Connects the game to YSDK: onCreate hands YSDK the activity, registers one SdkCallBack as user
 * listener and passes YSDK the launch intent, and onNewIntent forwards later intents. Game calls
 * either go to callBack or call YSDK directly, and YSDK's results come back through callBack. The
 * second section lets callBack set the login flag and close dialogs. Logging in shows a chooser;
 * each choice opens a waiting dialog and starts YSDK login.
 */
package com.fy.yyb.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity's activity: Unity calls its public methods, and SdkCallBack answers through it.
 */
public class MainActivity extends UnityPlayerActivity implements SelectPlatformListener, SelectDiffLoginTypeListener {
	public static final String TAG = "YYBSDK";
	private SdkCallBack callBack = null;
	private boolean logined = false;
	private AlertDialog loginDialog = null;
	private AlertDialog waitingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is registered before handleIntent because a wake-up carried by the launch
		// intent is reported to that listener.
		callBack = new SdkCallBack(this);
		YSDKApi.onCreate(this);
		YSDKApi.setUserListener(callBack);
		YSDKApi.handleIntent(getIntent());
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YSDKApi.handleIntent(intent);
	}
	//-------Unity调用部分
	public int startGame() {
		return callBack.startGame();
	}
	public int destoryGame() {
		return callBack.destoryGame();
	}
	public boolean isLogined() {
		return logined;
	}
	public void login() {
		// Dialogs must be built on the UI thread; when login is called from another thread this
		// work is posted, and login returns before the chooser exists.
		runOnUiThread(() -> {
			UserLoginRet cache = callBack.getLoginCache();
			// A login cached by callBack is reported here and then cleared, so it reaches the game
			// once and no chooser appears.
			if (cache != null) {
				UnityMsgSender.sendLoginSucc(cache);
				setLogined(true);
				callBack.clearLoginCache();
				return;
			}
			// The buttons get their own listeners so that a failed login leaves the dialog open.
			loginDialog = new AlertDialog.Builder(this).setTitle("请选择登录方式").setCancelable(false)
					.setPositiveButton("QQ", null).setNeutralButton("微信", null).setNegativeButton("游客", null).show();
			// getButton gives the buttons only once the dialog is shown, hence show() before these
			// listeners are attached.
			loginDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> onClickQQLogin());
			loginDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> onClickWXLogin());
			loginDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> onClickYKLogin());
		});
	}
	public void logout() {
		YSDKApi.logout();
		setLogined(false);
		UnityMsgSender.sendLogout();
	}
	public void queryUserInfo() {
		// The stored record is read only for its platform; the answer comes back through callBack
		// as user listener.
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		YSDKApi.queryUserInfo(ePlatform.getEnum(ret.platform));
	}
	public void pay(String zoneId, String saveValue, String ysdkExt) {
		YSDKApi.recharge(zoneId, saveValue, false, null, ysdkExt, callBack);
	}
	//-------SdkCallBack调用部分
	public void setLogined(boolean logined) {
		this.logined = logined;
	}
	public void stopWaiting() {
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
	}
	public void cancelLoginDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}
	public void showDiffLoginDialog() {
		new AlertDialog.Builder(this).setTitle("拉起账号与本地账号不同").setCancelable(false)
				.setPositiveButton("本地账号", (d, which) -> onClickLocalLogin())
				.setNegativeButton("拉起账号", (d, which) -> onClickOtherLogin()).show();
	}
	//-------对话框部分
	private void startLogin(ePlatform platform) {
		// Shown before YSDKApi.login, so a result reported during that call can already close it
		// through stopWaiting; being not cancelable, it stays until then.
		waitingDialog = new AlertDialog.Builder(this).setMessage("登录中，请稍候").setCancelable(false).show();
		YSDKApi.login(platform);
	}
	@Override
	public void onClickQQLogin() {
		startLogin(ePlatform.QQ);
	}
	@Override
	public void onClickWXLogin() {
		startLogin(ePlatform.WX);
	}
	@Override
	public void onClickYKLogin() {
		startLogin(ePlatform.Guest);
	}
	@Override
	public void onClickLocalLogin() {
		YSDKApi.switchUser(false);
	}
	@Override
	public void onClickOtherLogin() {
		YSDKApi.switchUser(true);
	}
}
