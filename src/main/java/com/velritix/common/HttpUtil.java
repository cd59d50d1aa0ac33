package com.velritix.common;

public class HttpUtil {

	/**
	 * 服务器地址，以"/"结尾。系统属性 gugong.http 可改为指向其他服务器。
	 */
	public static String getHttp() {
		return System.getProperty("gugong.http", "http://127.0.0.1:8080/");
	}
}
