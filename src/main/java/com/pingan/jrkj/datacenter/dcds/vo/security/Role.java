/*
 * Serializable pair of plain Strings with no checks; either may be null, and equality is by
 * identity because equals is not overridden.
 */
package com.pingan.jrkj.datacenter.dcds.vo.security;

import java.io.Serializable;

/**
 * 角色：rolename 为角色编码，roledesc 为角色描述
 */
public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rolename;
	private String roledesc;

	public String getRolename() {
		return rolename;
	}
	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getRoledesc() {
		return roledesc;
	}
	public void setRoledesc(String roledesc) {
		this.roledesc = roledesc;
	}
}
