/*
 * Stand-in for the remote UM security server (stubs/, not the real server): one in-memory store
 * behind both SecurityService and UMSecurityService, seeded from um-stub.xml. A user or role
 * written through one interface is read back through the other; a legacy Role's rolename is the
 * role code and its roledesc the role name. Arguments are read in the order the callers pass them.
 */
package umstub;

import com.pingan.jrkj.datacenter.dcds.vo.security.DcdsUser;
import com.pingan.wlt.dc.umic.entity.ExtResource;
import com.pingan.wlt.dc.umic.entity.Role;
import com.pingan.wlt.dc.umic.entity.User;
import com.pingan.wlt.dc.umic.rmi.BusinessException;
import com.pingan.wlt.dc.umic.rmi.SecurityService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.springframework.beans.BeanUtils;
import org.springframework.util.StringUtils;

public class InMemorySecurityService implements SecurityService {

	private final Map<String, DcdsUser> users = new LinkedHashMap<>();
	private final Map<String, Set<String>> userRoles = new HashMap<>();
	private final Map<String, Role> roles = new LinkedHashMap<>();
	private final List<GrantedResource> resources = new ArrayList<>();
	private final List<Map<String, Object>> partners = new ArrayList<>();
	private long nextRid = 1;

	// ---- seed, set from um-stub.xml

	public void setUsers(List<DcdsUser> seed) {
		for (DcdsUser u : seed)
			users.put(u.getUmid(), u);
	}

	/** umid to comma-separated role codes */
	public void setUserRoles(Map<String, String> seed) {
		for (Map.Entry<String, String> e : seed.entrySet())
			rolesOf(e.getKey()).addAll(StringUtils.commaDelimitedListToSet(e.getValue()));
	}

	public void setRoles(List<Role> seed) {
		for (Role r : seed) {
			roles.put(r.getCode(), r);
			nextRid = Math.max(nextRid, r.getRid() + 1);
		}
	}

	public void setResources(List<GrantedResource> seed) {
		resources.addAll(seed);
	}

	public void setPartners(List<Map<String, Object>> seed) {
		for (Map<String, Object> p : seed)
			partners.add(new LinkedHashMap<>(p));
	}

	// ---- UMSecurityService

	/** Called as (systemCode, resource type, umid, token). */
	public synchronized List<LinkedHashMap<String, Object>> getAuthMenu(String systemCode,
			String type, String umid, String token) throws BusinessException {
		List<LinkedHashMap<String, Object>> menu = new ArrayList<>();
		for (GrantedResource r : resourcesIn(umid, systemCode, type)) {
			LinkedHashMap<String, Object> m = new LinkedHashMap<>();
			m.put("code", r.getCode());
			m.put("name", r.getName());
			m.put("type", r.getType());
			m.put("systemCode", r.getSystemCode());
			menu.add(m);
		}
		return menu;
	}

	/** Called as (umid, email); the new password is printed in place of the mail. */
	public synchronized void resetPassword(String umid, String email) throws BusinessException {
		DcdsUser u = user(umid);
		if (!Objects.equals(u.getEmail(), email))
			throw new BusinessException("邮箱与用户不符: " + umid);
		u.setPasswd(UUID.randomUUID().toString().substring(0, 8));
		System.out.println("new password of " + umid + " sent to " + email + ": " + u.getPasswd());
	}

	/** Called as (systemCode, token, roleCode). */
	public synchronized List<User> getUsersByRoleCode(String systemCode, String token,
			String roleCode) throws BusinessException {
		if (!Objects.equals(role(roleCode).getSystemCode(), systemCode))
			throw new BusinessException("角色不属于系统" + systemCode + ": " + roleCode);
		List<User> found = new ArrayList<>();
		for (DcdsUser u : holders(roleCode))
			found.add(umUser(u));
		return found;
	}

	/** Called as (systemCode, token): the users holding a role of that system. */
	public synchronized List<User> getUsersByAppCode(String systemCode, String token) {
		List<User> found = new ArrayList<>();
		for (DcdsUser u : users.values())
			if (!rolesIn(u.getUmid(), systemCode).isEmpty())
				found.add(umUser(u));
		return found;
	}

	public synchronized void updateOuterUserStatusEnable(String rid) throws BusinessException {
		for (Map<String, Object> p : partners) {
			if (p.get("rid").equals(rid)) {
				p.put("status", "1");
				return;
			}
		}
		throw new BusinessException("外部用户不存在: " + rid);
	}

	/** Filters by the keys code, name and systemCode where the map gives them. */
	public synchronized List<Role> getRoles(Map<String, Object> map) {
		List<Role> found = new ArrayList<>();
		for (Role r : roles.values())
			if (contains(r.getCode(), map.get("code")) && contains(r.getName(), map.get("name"))
					&& contains(r.getSystemCode(), map.get("systemCode")))
				found.add(r);
		return found;
	}

	public synchronized Map<String, Object> getOuterParterList(String name, int page, int rows) {
		List<Map<String, Object>> matching = new ArrayList<>();
		for (Map<String, Object> p : partners)
			if (contains((String) p.get("departmentName"), name))
				matching.add(new LinkedHashMap<>(p));
		int from = Math.min(Math.max(page - 1, 0) * rows, matching.size());
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("total", matching.size());
		result.put("rows", new ArrayList<>(matching.subList(from, Math.min(from + rows, matching.size()))));
		return result;
	}

	/** Called as (umid, systemCode). */
	public synchronized List<Role> getRolesByUmid(String umid, String systemCode) {
		return rolesIn(umid, systemCode);
	}

	public synchronized List<User> getUsersByUmidOrName(String umidOrName) {
		List<User> found = new ArrayList<>();
		for (DcdsUser u : findUsers(umidOrName))
			found.add(umUser(u));
		return found;
	}

	public synchronized User getUserByUmId(String umid) throws BusinessException {
		return umUser(user(umid));
	}

	public synchronized List<Role> getRolesByUmId(String umid) {
		return rolesIn(umid, null);
	}

	public synchronized List<ExtResource> getExtResourcesByTypeAndUmid(String systemCode,
			String token, String type, String umid) throws BusinessException {
		List<ExtResource> found = new ArrayList<>();
		for (GrantedResource r : resourcesIn(umid, systemCode, type)) {
			ExtResource e = new ExtResource();
			BeanUtils.copyProperties(r, e);
			found.add(e);
		}
		return found;
	}

	public synchronized void addOrUpdateUser(List<String> roleCodes, String systemCode,
			String token, User user) throws BusinessException {
		saveUser(user, roleCodes);
	}

	public synchronized void deleteUserRoles(String systemCode, String token, String umid,
			List<String> roleCodes) throws BusinessException {
		rolesOf(user(umid).getUmid()).removeAll(roleCodes);
	}

	/** A role without rid is added, or updated when its code exists; a given rid must exist. */
	public synchronized void addOrUpdateRole(Role role, String systemCode, String token)
			throws BusinessException {
		if (!StringUtils.hasText(role.getCode()))
			throw new BusinessException("角色编码为空");
		Role stored = roles.get(role.getCode());
		if (role.getRid() != null && (stored == null || !role.getRid().equals(stored.getRid())))
			throw new BusinessException("角色不存在: " + role.getRid());
		if (stored == null) {
			stored = new Role();
			stored.setRid(nextRid++);
			stored.setCode(role.getCode());
			roles.put(stored.getCode(), stored);
		}
		stored.setName(role.getName());
		stored.setSystemCode(role.getSystemCode() != null ? role.getSystemCode() : systemCode);
	}

	// ---- SecurityService (legacy)

	public synchronized List<com.pingan.jrkj.datacenter.dcds.vo.security.User> getSystemUsers(String umidOrUsername) {
		List<com.pingan.jrkj.datacenter.dcds.vo.security.User> found = new ArrayList<>();
		for (DcdsUser u : findUsers(umidOrUsername))
			found.add(legacyUser(u));
		return found;
	}

	public synchronized com.pingan.jrkj.datacenter.dcds.vo.security.User getUserByUmid(String umid) {
		DcdsUser u = users.get(umid);
		return u == null ? null : legacyUser(u);
	}

	public synchronized List<com.pingan.jrkj.datacenter.dcds.vo.security.User> getUsersByRolename(String rolename) {
		List<com.pingan.jrkj.datacenter.dcds.vo.security.User> found = new ArrayList<>();
		for (DcdsUser u : holders(rolename))
			found.add(legacyUser(u));
		return found;
	}

	public synchronized List<com.pingan.jrkj.datacenter.dcds.vo.security.Role> getRolesByUmid(String umid) {
		return legacyRoles(rolesIn(umid, null), "");
	}

	public synchronized List<com.pingan.jrkj.datacenter.dcds.vo.security.Role> getRolesByUmidAndRolenamePrefix(
			String umid, String rolenamePrefix) {
		return legacyRoles(rolesIn(umid, null), rolenamePrefix);
	}

	public synchronized List<com.pingan.jrkj.datacenter.dcds.vo.security.ExtResource> getExtResourcesByTypeAndUmid(
			Long resourceTypeId, String umid) {
		List<com.pingan.jrkj.datacenter.dcds.vo.security.ExtResource> found = new ArrayList<>();
		for (GrantedResource r : resourcesOf(umid)) {
			if (r.getTypeId().equals(resourceTypeId)) {
				com.pingan.jrkj.datacenter.dcds.vo.security.ExtResource e = new com.pingan.jrkj.datacenter.dcds.vo.security.ExtResource();
				e.setName(r.getName());
				e.setResourceTypeId(r.getTypeId());
				found.add(e);
			}
		}
		return found;
	}

	public synchronized void changeUserPassword(String umid, String oldPassword, String newPassword)
			throws BusinessException {
		DcdsUser u = user(umid);
		if (!Objects.equals(u.getPasswd(), oldPassword))
			throw new BusinessException("原密码错误: " + umid);
		u.setPasswd(newPassword);
	}

	public synchronized com.pingan.jrkj.datacenter.dcds.vo.security.Role getRoleByRolename(String rolename) {
		Role r = roles.get(rolename);
		return r == null ? null : legacyRole(r);
	}

	/** Matches the role code, its system's code or its name. */
	public synchronized List<com.pingan.jrkj.datacenter.dcds.vo.security.Role> getRolesByRolename(String rolename) {
		List<Role> found = new ArrayList<>();
		for (Role r : roles.values())
			if (contains(r.getCode(), rolename) || contains(r.getSystemCode(), rolename)
					|| contains(r.getName(), rolename))
				found.add(r);
		return legacyRoles(found, "");
	}

	public synchronized List<com.pingan.jrkj.datacenter.dcds.vo.security.Role> getRolesByRoledesc(String roledesc) {
		List<Role> found = new ArrayList<>();
		for (Role r : roles.values())
			if (contains(r.getName(), roledesc))
				found.add(r);
		return legacyRoles(found, "");
	}

	public synchronized void addOrUpdateUser(String systemCode, String systemToken, DcdsUser user,
			List<com.pingan.jrkj.datacenter.dcds.vo.security.Role> toBeAddedRoles) throws BusinessException {
		saveUser(user, roleCodes(toBeAddedRoles));
	}

	public synchronized void removeUser(String systemCode, String systemToken, String umid)
			throws BusinessException {
		users.remove(user(umid).getUmid());
		userRoles.remove(umid);
	}

	public synchronized void removeUserRoles(String systemCode, String systemToken, String umid,
			List<com.pingan.jrkj.datacenter.dcds.vo.security.Role> toBeRemovedRoles) throws BusinessException {
		rolesOf(user(umid).getUmid()).removeAll(roleCodes(toBeRemovedRoles));
	}

	public synchronized void addOrUpdateRole(String systemCode, String systemToken,
			com.pingan.jrkj.datacenter.dcds.vo.security.Role role) throws BusinessException {
		Role r = new Role();
		r.setCode(role.getRolename());
		r.setName(role.getRoledesc());
		addOrUpdateRole(r, systemCode, systemToken);
	}

	public synchronized void removeRole(String systemCode, String systemToken, String rolename)
			throws BusinessException {
		roles.remove(role(rolename).getCode());
		for (Set<String> held : userRoles.values())
			held.remove(rolename);
	}

	// ---- the store

	private DcdsUser user(String umid) throws BusinessException {
		DcdsUser u = users.get(umid);
		if (u == null)
			throw new BusinessException("用户不存在: " + umid);
		return u;
	}

	private Role role(String code) throws BusinessException {
		Role r = roles.get(code);
		if (r == null)
			throw new BusinessException("角色不存在: " + code);
		return r;
	}

	private Set<String> rolesOf(String umid) {
		Set<String> held = userRoles.get(umid);
		if (held == null)
			userRoles.put(umid, held = new LinkedHashSet<>());
		return held;
	}

	/** The user's roles, in one system or (systemCode null) in all. */
	private List<Role> rolesIn(String umid, String systemCode) {
		List<Role> found = new ArrayList<>();
		for (String code : rolesOf(umid)) {
			Role r = roles.get(code);
			if (r != null && (systemCode == null || systemCode.equals(r.getSystemCode())))
				found.add(r);
		}
		return found;
	}

	/** The resources that the user's roles grant, each once. */
	private List<GrantedResource> resourcesOf(String umid) {
		Set<String> held = rolesOf(umid);
		Map<String, GrantedResource> found = new LinkedHashMap<>();
		for (GrantedResource r : resources)
			if (held.contains(r.getRole()) && roles.containsKey(r.getRole()))
				found.put(r.getSystemCode() + "/" + r.getCode(), r);
		return new ArrayList<>(found.values());
	}

	/** The known user's resources of one type in one system. */
	private List<GrantedResource> resourcesIn(String umid, String systemCode, String type)
			throws BusinessException {
		List<GrantedResource> found = new ArrayList<>();
		for (GrantedResource r : resourcesOf(user(umid).getUmid()))
			if (r.getSystemCode().equals(systemCode) && r.getType().equals(type))
				found.add(r);
		return found;
	}

	private List<DcdsUser> holders(String roleCode) {
		List<DcdsUser> found = new ArrayList<>();
		for (DcdsUser u : users.values())
			if (rolesOf(u.getUmid()).contains(roleCode))
				found.add(u);
		return found;
	}

	private List<DcdsUser> findUsers(String umidOrName) {
		List<DcdsUser> found = new ArrayList<>();
		for (DcdsUser u : users.values())
			if (contains(u.getUmid(), umidOrName) || contains(u.getDisplayname(), umidOrName))
				found.add(u);
		return found;
	}

	/** Adds the user or replaces the properties that its type carries, and grants it the roles. */
	private void saveUser(Object user, List<String> roleCodes) throws BusinessException {
		if (roleCodes == null)
			roleCodes = new ArrayList<>();
		DcdsUser given = new DcdsUser();
		BeanUtils.copyProperties(user, given);
		if (!StringUtils.hasText(given.getUmid()))
			throw new BusinessException("用户ID为空");
		for (String code : roleCodes)
			role(code);
		DcdsUser stored = users.get(given.getUmid());
		if (stored == null)
			users.put(given.getUmid(), stored = new DcdsUser());
		BeanUtils.copyProperties(user, stored);
		rolesOf(given.getUmid()).addAll(roleCodes);
	}

	private static List<String> roleCodes(List<com.pingan.jrkj.datacenter.dcds.vo.security.Role> given) {
		List<String> codes = new ArrayList<>();
		if (given != null)
			for (com.pingan.jrkj.datacenter.dcds.vo.security.Role r : given)
				codes.add(r.getRolename());
		return codes;
	}

	private static boolean contains(String value, Object part) {
		return part == null || part.toString().isEmpty() || (value != null && value.contains(part.toString()));
	}

	private static User umUser(DcdsUser u) {
		User copy = new User();
		BeanUtils.copyProperties(u, copy);
		return copy;
	}

	private static com.pingan.jrkj.datacenter.dcds.vo.security.User legacyUser(DcdsUser u) {
		com.pingan.jrkj.datacenter.dcds.vo.security.User copy = new com.pingan.jrkj.datacenter.dcds.vo.security.User();
		BeanUtils.copyProperties(u, copy);
		return copy;
	}

	private static com.pingan.jrkj.datacenter.dcds.vo.security.Role legacyRole(Role r) {
		com.pingan.jrkj.datacenter.dcds.vo.security.Role copy = new com.pingan.jrkj.datacenter.dcds.vo.security.Role();
		copy.setRolename(r.getCode());
		copy.setRoledesc(r.getName());
		return copy;
	}

	private static List<com.pingan.jrkj.datacenter.dcds.vo.security.Role> legacyRoles(List<Role> found, String prefix) {
		List<com.pingan.jrkj.datacenter.dcds.vo.security.Role> copies = new ArrayList<>();
		for (Role r : found)
			if (prefix == null || r.getCode().startsWith(prefix))
				copies.add(legacyRole(r));
		return copies;
	}
}
