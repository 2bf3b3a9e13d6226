/*
 * One saved device, with its id, display name, password and type; Serializable so it can be put in
 * an Intent or Bundle.
 */
package com.landalia.bean;

import java.io.Serializable;

/**
 * 联系人：一台设备
 */
public class Contact implements Serializable {

	private static final long serialVersionUID = 1L;

	public String contactId;
	public String contactName;
	public String contactPassword;
	public int contactType;
}
