package com.velritix.common;

public class Utill {

	/**
	 * 是否为11位大陆手机号：1开头，第二位3-9，其后9位数字
	 */
	public static boolean isPhone(String phone) {
		return phone.matches("1[3-9]\\d{9}");
	}
}
