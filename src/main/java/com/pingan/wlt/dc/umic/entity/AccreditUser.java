/*
 * Plain bean for an authorized user: its umid, its name, and a flag marking whether it is the
 * current user.
 */
package com.pingan.wlt.dc.umic.entity;

/**
 * 授权用户
 */
public class AccreditUser {

	/** 判断以下用户是否为当前用户 */
	private boolean isCurrentUser;
	
	private String accreditUserUmid;
	private String accreditUserName;

	/**
	 * The getter and setter follow the JavaBeans boolean pattern, so bean tools see a property
	 * named currentUser rather than isCurrentUser.
	 */
	public boolean isCurrentUser() {
		return isCurrentUser;
	}

	public void setCurrentUser(boolean isCurrentUser) {
		this.isCurrentUser = isCurrentUser;
	}

	public String getAccreditUserUmid() {
		return accreditUserUmid;
	}
	public void setAccreditUserUmid(String accreditUserUmid) {
		this.accreditUserUmid = accreditUserUmid;
	}
	public String getAccreditUserName() {
		return accreditUserName;
	}
	public void setAccreditUserName(String accreditUserName) {
		this.accreditUserName = accreditUserName;
	}

}
