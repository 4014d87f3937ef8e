/*
 * Callbacks for picking QQ, WX or YK login.
 */
package com.fy.yyb.sdk;

public interface SelectPlatformListener {
	public void onClickQQLogin();
	public void onClickWXLogin();
	public void onClickYKLogin();
}
