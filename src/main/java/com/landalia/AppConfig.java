package com.landalia;

/**
 * 应用配置
 */
public final class AppConfig {

	/**
	 * 服务器地址，启动时从字符串资源 base_url 读取
	 */
	public static String baseUrl;
}
