/*
 * Callbacks for choosing the local or the other account.
 */
package com.fy.yyb.sdk;

public interface SelectDiffLoginTypeListener {
	public void onClickLocalLogin();
	public void onClickOtherLogin();
}
