/*
 * Plain holder of the account's phone, country code and email.
 */
package com.landalia.entity;

/**
 * 账号资料
 */
public class UserInfo {
	public String phone;
	public String countryCode;
	public String email;
}
