package com.pingan.wlt.dc.umic.rmi;

import com.pingan.jrkj.datacenter.dcds.vo.security.DcdsUser;
import com.pingan.jrkj.datacenter.dcds.vo.security.ExtResource;
import com.pingan.jrkj.datacenter.dcds.vo.security.Role;
import com.pingan.jrkj.datacenter.dcds.vo.security.User;

import java.util.List;

/**
 * Overloads from UMSecurityService use the umic.entity types, while these use the dcds vo types.
 * Pairs such as getRolesByUmid(String) and getRolesByUmid(String,String), or addOrUpdateUser with
 * its arguments in a different order, are told apart only by parameter list, so check the argument
 * order when calling.
 */
public interface SecurityService extends UMSecurityService{

	/**
	 * 查询系统用户
	 * @param umidOrUsername 用户ID或用户名
	 * @return 用户列表
	 */
	@Deprecated
	public List<User> getSystemUsers(String umidOrUsername) ;
	
	/**
	 * 查询系统用户
	 * @param umid 用户ID
	 * @return 用户对象
	 */
	@Deprecated
	public User getUserByUmid(String umid) ;

	/**
	 * 根据角色编码查询用户列表
	 * @param rolename 角色编码
	 * @return 用户列表
	 */
	@Deprecated
	public List<User> getUsersByRolename(String rolename) ;

	/**
	 * 根据用户ID查询用户拥有的角色列表
	 * @param umid 用户ID
	 * @return 角色列表
	 */
	@Deprecated
	public List<Role> getRolesByUmid(String umid) ;

	/**
	 * 根据用户ID和角色编码前缀查询用户拥有的角色列表
	 * @param umid 用户ID
	 * @param rolenamePrefix 角色编码前缀
	 * @return 角色列表
	 */
	@Deprecated
	public List<Role> getRolesByUmidAndRolenamePrefix(String umid,String rolenamePrefix) ;

	/**
	 * 获取用户菜单，按钮列表
	 * @param resourceTypeId 菜单类型
	 * @param umid 用户ID
	 */
	@Deprecated
	public List<ExtResource> getExtResourcesByTypeAndUmid(Long resourceTypeId,String umid) ;

	/**
	 * 更改用户密码
	 * @param umid 用户ID
	 * @param oldPassword 原密码
	 * @param newPassword 新密码
	 */
	public void changeUserPassword(String umid,String oldPassword,String newPassword) throws BusinessException;

	/**
	 * 查询角色信息
	 * @param rolename 角色编码
	 */
	@Deprecated
	public Role getRoleByRolename(String rolename) ;

	/**
	 * 根据角色编码，系统角色编码，角色编码，角色名称进行模糊查询
	 * @param rolename 的角色编码，系统角色编码，角色编码，角色名称
	 * @return 角色列表
	 */
	@Deprecated
	public List<Role> getRolesByRolename(String rolename) ;

	/**
	 * 根据角色描述模糊查询角色信息
	 * @param roledesc 角色描述
	 * @return 角色列表
	 */
	@Deprecated
	public List<Role> getRolesByRoledesc(String roledesc) ;

	/**
	 * 添加或更新用户信息
	 * @param systemCode  系统code
	 * @param systemToken 系统token
	 * @param user 用户信息包括{@link User.getUmid()}, 
	 * 			   {@link DcdsUser.getPassword()},
	 * 			   {@link User.getLogicsystem()},
	 * 			   {@link User.getShorttelno()},
	 * 			   {@link User.getDisplayname()},
	 * 			   {@link User.getTelno()},
	 * 			   {@link User.getEmail()},
	 * 			   {@link User.getMobile()}
	 * @param toBeAddedRoles 要为用户添加的角色列表，如果没有则为null
	 * @throws BusinessException
	 */
	@Deprecated
	public void addOrUpdateUser(String systemCode,String systemToken,DcdsUser user,List<Role> toBeAddedRoles) throws BusinessException;
	
	/**
	 * 删除用户
	 * @param umid 用户ID
	 * @throws BusinessException 
	 */
	public void removeUser(String systemCode,String systemToken,String umid) throws BusinessException ;
	
	/**
	 * 删除用户角色
	 * @param systemCode 系统code
	 * @param systemToken 系统token
	 * @param umid 要移除角色的用户ID
	 * @param toBeRemovedRoles 要移除的角色列表
	 * @throws BusinessException 
	 */
	@Deprecated
	public void removeUserRoles(String systemCode,String systemToken,String umid,List<Role> toBeRemovedRoles) throws BusinessException ;
	
	
	/**
	 * 添加或更新角色信息
	 * @param systemCode  系统 code
	 * @param systemToken 系统 token
	 * @param role 角色信息（角色名称，角色描述，角色编码）
	 * @throws BusinessException
	 */
	@Deprecated
	public void addOrUpdateRole(String systemCode,String systemToken,Role role) throws BusinessException;
	
	/**
	 * 删除角色
	 * @param systemCode 系统code
	 * @param systemToken 系统token
	 * @param rolename 角色编码
	 * @throws BusinessException 
	 */
	public void removeRole(String systemCode,String systemToken,String rolename) throws BusinessException ;
	
}
