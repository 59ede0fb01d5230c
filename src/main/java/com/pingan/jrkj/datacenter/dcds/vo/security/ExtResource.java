/*
 * Serializable bean with a resource's name and a numeric type id; the id is a boxed Long and may
 * be null, unlike the String type of the entity ExtResource.
 */
package com.pingan.jrkj.datacenter.dcds.vo.security;

import java.io.Serializable;

/**
 * 用户拥有的资源（菜单、按钮），按资源类型查询
 */
public class ExtResource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private Long resourceTypeId;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public Long getResourceTypeId() {
		return resourceTypeId;
	}
	public void setResourceTypeId(Long resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}
}
