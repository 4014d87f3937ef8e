package com.tencent.ysdk.module.user;

import java.util.Vector;

/** Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt): a user-info answer. */
public class UserRelationRet {
	public int flag, platform;
	public String msg;
	public Vector<PersonInfo> persons = new Vector<>();
}
