/*
 * Serializable user bean with five String fields and plain accessors. Each of its property names
 * also exists on the dcds User, so a property copy to that bean fills these five and leaves
 * logicsystem and shorttelno alone.
 */
package com.pingan.wlt.dc.umic.entity;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String umid;
	private String displayname;
	private String telno;
	private String email;
	private String mobile;

	public String getUmid() {
		return umid;
	}
	public void setUmid(String umid) {
		this.umid = umid;
	}

	public String getDisplayname() {
		return displayname;
	}
	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public String getTelno() {
		return telno;
	}
	public void setTelno(String telno) {
		this.telno = telno;
	}

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
