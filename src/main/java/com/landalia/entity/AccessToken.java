/*
 * Token data with its expiry as text and a refresh lead in minutes, plus gid and userId.
 */
package com.landalia.entity;

/**
 * 访问令牌
 */
public final class AccessToken {

	public String accessToken;
	/**
	 * 过期时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public String expiration;
	/**
	 * 过期前多少分钟需要刷新
	 */
	public int refreshMinutes;
	public String gid;
	public String userId;
}
