/*
 * Extends User with a password and a user description, kept as plain mutable bean properties with
 * getters and setters.
 */
package com.pingan.jrkj.datacenter.dcds.vo.security;

public class DcdsUser extends User {
	/**
	 * 密码
	 */
	private String passwd;
	/**
	 * 用户描述
	 */
	private String userDesc;

	public String getPasswd() {
		return passwd;
	}
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	public String getUserDesc() {
		return userDesc;
	}
	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}
}
