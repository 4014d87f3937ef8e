package com.tencent.ysdk.module.user;

/** Stand-in for Tencent YSDK (a sign-in and billing service, not rebuilt): one user's details. */
public class PersonInfo {
	public String nickName, openId, userId, gender, pictureSmall, pictureMiddle, pictureLarge, province, city, country;
}
