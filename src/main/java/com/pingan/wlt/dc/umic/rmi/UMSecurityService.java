package com.pingan.wlt.dc.umic.rmi;

import com.pingan.wlt.dc.umic.entity.ExtResource;
import com.pingan.wlt.dc.umic.entity.Role;
import com.pingan.wlt.dc.umic.entity.User;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Most calls here take systemCode and systemToken as the first arguments. Overloads in
 * SecurityService put them in a different position, so match each call to the exact signature.
 */
public interface UMSecurityService {
	
	
	/**获取菜单或者按钮code
	 * @param systemType			系统类型，外联还是内联	INNER内联EXTER外联
	 * @param systemCode			系统code
	 * @param systemToken			系统token
	 * @param resourcecCodeType		获取菜单还是按钮
	 * @throws BusinessException
	 */
	List<LinkedHashMap<String, Object>> getAuthMenu(String systemCode,
			String systemToken, String systemType, String resourcecCodeType)
			throws BusinessException;
	
	
	/**重置用户的密码，systemToken是系统token
	 * @throws BusinessException
	 */
	public  void resetPassword(String systemCode,String systemToken) throws BusinessException;
	
	/**
	 * 根据用户角色code拿到user
	 * @throws BusinessException
	 */
	public  List<User> getUsersByRoleCode(String code,String systemCode,String systemToken) throws BusinessException;
	
	/**
	 * 根据userAppCode拿到user
	 * @throws BusinessException 
	 */
	public  List<User> getUsersByAppCode(String userAppCode,String systemToken) throws BusinessException;
	
	/**
	 * 启用外部用户
	 * @throws BusinessException
	 */
	public  void updateOuterUserStatusEnable(String code) throws BusinessException;
	
	/**
	 * 根据角色code，角色名称,系统来源
	 */
	public List<Role> getRoles(Map<String,Object> map);
	/**
	 * 
	 * 外部用户分页查询
	 * @param page		从第一页开始传1
	 * @throws BusinessException 
	 */
	public Map<String, Object> getOuterParterList(String name, int page,
			int rows) throws BusinessException ;
	
	/**
	 * 查询用户所拥有的角色
	 * @return 角色列表(code,name,systemCode)
	 */
	public List<Role> getRolesByUmid(String systemCode,String systemToken);
	
	/**
	 * 根据用户名或真实姓名查询用户信息
	 * @param displayNameData 用户名或真实姓名
	 * @throws BusinessException 
	 */
	public List<User> getUsersByUmidOrName(String displayNameData) throws BusinessException ;
	
	/**
	 * 根据用户ID查询用户信息
	 * @param umid 用户ID
	 * @throws BusinessException 
	 */
	public User getUserByUmId(String umid) throws BusinessException ;
	
	/**
	 * 查询用户所拥有的角色
	 * @param umid 用户ID
	 */
	public List<Role> getRolesByUmId(String umid); 
	
	/**
	 * 根据资源类型查询用户所拥有的资源
	 * @param resourceTypeId 资源类型
	 * @param umid 用户ID
	 * @throws BusinessException 
	 */
	public List<ExtResource> getExtResourcesByTypeAndUmid(
			String systemCode,String systemToken,String resourceTypeId,String umid) throws BusinessException;
	
	
	
	/**
	 * 添加或更新用户信息
	 * @param roleCodeList 要为用户添加的角色列表，如果没有则为null
	 * @param systemCode  系统code
	 * @param systemToken 系统token
	 * @param user 用户信息包括
	 * 			   {@link User.getDisplayname()},
	 * 			   {@link User.getTelno()},
	 * 			   {@link User.getEmail()},
	 * 			   {@link User.getMobile()}
	 * @throws BusinessException
	 */
	public void addOrUpdateUser(List<String> roleCodeList,String systemCode,String systemToken,User user) throws BusinessException;
	
	/**
	 * 删除用户角色
	 * @param roleCodeList 所要删除的用户角色标识列表
	 * @throws BusinessException
	 */
	public void deleteUserRoles(String systemCode, String systemToken,
			String umid, List<String> roleCodeList) throws BusinessException;
	
	
	/**
	 * 添加或更新角色信息
	 * @param systemCode  系统 code
	 * @param systemToken 系统 token
	 * @param role 角色信息（角色名称，角色描述，角色编码）
	 * @throws BusinessException
	 */
	public void addOrUpdateRole(Role role,String systemCode,String systemToken) throws BusinessException;

}
