/*
 * Runs TestNG tests against the SecurityService client from UmRmiServiceFactory, one test per
 * service method. Each test reads its arguments from a row Map given by the data provider named
 * providerMethod and calls the service. Query tests print the result count and each result as
 * JSON, both to stdout and to the TestNG report. Write tests have no assertions, so they pass
 * unless the call throws. before must run first, because it sets the service and mapper fields
 * that every test reads.
 */
package com.pingan.wlt.dc.umic.test;

import com.pingan.jrkj.datacenter.dcds.vo.security.DcdsUser;
import com.pingan.jrkj.datacenter.dcds.vo.security.ExtResource;
import com.pingan.jrkj.datacenter.dcds.vo.security.Role;
import com.pingan.jrkj.datacenter.dcds.vo.security.User;
import com.pingan.wlt.dc.umic.rmi.BusinessException;
import com.pingan.wlt.dc.umic.rmi.SecurityService;
import com.pingan.wlt.dc.umic.rmi.UmRmiServiceFactory;
import com.pingan.wlt.dc.umic.test.util.TestData;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.testng.Reporter;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class TestDataProvider extends TestData {
	/**
	 * Set once in before and shared by every test method; null until then.
	 */
	private SecurityService securityService;
	/**
	 * Jackson mapper used both to print results as JSON and to turn the role lists in a row into
	 * maps.
	 */
	private ObjectMapper mapper;

	/**
	 * TestNG runs this once, before any test method of the class.
	 */
	@BeforeClass
	public void before() {
		securityService = UmRmiServiceFactory.getSecurityService();
		mapper = new ObjectMapper();
	}

	/**
	 * Looks up users by the row's umidOrUsername entry; if the key is absent, the service receives
	 * null.
	 */
	@Test(dataProvider="providerMethod")
	public void getSystemUsers(Map<?, ?> param) throws JsonGenerationException, JsonMappingException, IOException {
		String umidOrUsername = (String) param.get("umidOrUsername");
		List<User> list = securityService.getSystemUsers(umidOrUsername);

		// The count line goes out first, for example 共3条 for three users, then one JSON line per
		// user, so a zero count prints nothing more.
		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条" + "\n");

		for (User user : list) {
			System.out.println(mapper.writeValueAsString(user));
			Reporter.log(mapper.writeValueAsString(user));
		}
	}

	/**
	 * Prints a single user; Jackson writes a null result as the text null.
	 */
	@Test(dataProvider="providerMethod")
	public void getUserByUmid(Map<?, ?> param) throws JsonGenerationException, JsonMappingException, IOException {
		String umid = (String) param.get("umid");
		User user = securityService.getUserByUmid(umid);

		System.out.println(mapper.writeValueAsString(user));
		Reporter.log(mapper.writeValueAsString(user));
	}

	/**
	 * Same print pattern as getSystemUsers, keyed by the row's rolename entry.
	 */
	@Test(dataProvider="providerMethod")
	public void getUsersByRolename(Map<?, ?> param) throws JsonGenerationException, JsonMappingException, IOException {
		String rolename = (String) param.get("rolename");
		List<User> list = securityService.getUsersByRolename(rolename);

		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条" + "\n");

		for (User user : list) {
			System.out.println(mapper.writeValueAsString(user));
			Reporter.log(mapper.writeValueAsString(user));
		}
	}

	/**
	 * Calls the one-argument getRolesByUmid, not the two-argument variant that takes a system code
	 * and token.
	 */
	@Test(dataProvider="providerMethod")
	public void getRolesByUmid(Map<?, ?> param) throws JsonGenerationException, JsonMappingException, IOException {
		String umid = (String) param.get("umid");
		List<Role> list = securityService.getRolesByUmid(umid);

		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条" + "\n");

		for (Role role : list) {
			System.out.println(mapper.writeValueAsString(role));
			Reporter.log(mapper.writeValueAsString(role));
		}
	}

	/**
	 * The row key is roleNamePrefix with a capital N; a row spelled like the service parameter
	 * would pass null.
	 */
	@Test(dataProvider="providerMethod")
	public void getRolesByUmidAndRolenamePrefix(Map<?, ?> param)	throws JsonGenerationException, JsonMappingException, IOException {
		String umid = (String) param.get("umid");
		String roleNamePrefix = (String) param.get("roleNamePrefix");
		List<Role> list = securityService.getRolesByUmidAndRolenamePrefix(umid, roleNamePrefix);

		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条" + "\n");

		for (Role role : list) {
			System.out.println(mapper.writeValueAsString(role));
			Reporter.log(mapper.writeValueAsString(role));
		}
	}

	@Test(dataProvider="providerMethod")
	public void getExtResourcesByTypeAndUmid(Map<?, ?> param) throws JsonGenerationException, JsonMappingException, IOException {
		// Reads the type id through toString, so the row may hold it as a number or as text: both
		// 3 and "3" become 3L.
		Long resourceTypeId = Long.parseLong(param.get("resourceTypeId").toString());
		String umid = (String) param.get("umid");
		List<ExtResource> list = securityService.getExtResourcesByTypeAndUmid(resourceTypeId, umid);

		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条" + "\n");

		for (ExtResource extResource : list) {
			System.out.println(mapper.writeValueAsString(extResource));
			Reporter.log(mapper.writeValueAsString(extResource));
		}
	}

	/**
	 * A BusinessException from the service propagates and marks the test failed.
	 */
	@Test(dataProvider="providerMethod")
	public void changeUserPassword(Map<?, ?> param) throws BusinessException {
		String umid = (String) param.get("umid");
		String oldPassword = (String) param.get("oldPassword");
		String newPassword = (String) param.get("newPassword");
		securityService.changeUserPassword(umid, oldPassword, newPassword);
	}

	/**
	 * Prints one role; a null result is written as the text null.
	 */
	@Test(dataProvider="providerMethod")
	public void getRoleByRolename(Map<?, ?> param) throws JsonGenerationException, JsonMappingException, IOException {
		String rolename = (String) param.get("rolename");
		Role role = securityService.getRoleByRolename(rolename);

		System.out.println(mapper.writeValueAsString(role));
		Reporter.log(mapper.writeValueAsString(role));
	}

	/**
	 * Same count-then-JSON printing as the other list queries, keyed by rolename.
	 */
	@Test(dataProvider="providerMethod")
	public void getRolesByRolename(Map<?, ?> param) throws JsonGenerationException,
			JsonMappingException, IOException {
		String rolename = (String) param.get("rolename");
		List<Role> list = securityService.getRolesByRolename(rolename);

		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条" + "\n");

		for (Role role : list) {
			System.out.println(mapper.writeValueAsString(role));
			Reporter.log(mapper.writeValueAsString(role));
		}
	}

	/**
	 * Same printing pattern, keyed by the row's roledesc entry.
	 */
	@Test(dataProvider="providerMethod")
	public void getRolesByRoledesc(Map<?, ?> param) throws JsonGenerationException, JsonMappingException, IOException {
		String roledesc = (String) param.get("roledesc");
		List<Role> list = securityService.getRolesByRoledesc(roledesc);

		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条" + "\n");

		for (Role role : list) {
			System.out.println(mapper.writeValueAsString(role));
			Reporter.log(mapper.writeValueAsString(role));
		}
	}

	/**
	 * Copies the row's user entry onto a new DcdsUser, then turns the row's toBeAddedRoles entry
	 * into Role objects before calling the service.
	 */
	@Test(dataProvider="providerMethod")
	public void addOrUpdateUser(Map<?, ?> param) throws IllegalAccessException,
			InvocationTargetException, BusinessException {
		String systemCode = (String) param.get("systemCode");
		String systemToken = (String) param.get("systemToken");
		DcdsUser user = new DcdsUser();
		// Commons BeanUtils copies matching properties from the source, and a Map source supplies
		// them by key, so the keys of the user entry must match DcdsUser property names.
		BeanUtils.copyProperties(user, param.get("user"));
		// A row without a role list adds the user with none: the service takes null for that.
		if (param.get("toBeAddedRoles") == null) {
			securityService.addOrUpdateUser(systemCode, systemToken, user, null);
			return;
		}
		List<Role> toBeAddedRoles = new ArrayList<Role>();
		BeanUtils.copyProperties(toBeAddedRoles, param.get("toBeAddedRoles"));
		// Converting to the raw ArrayList class gives Jackson no element type, so each JSON object
		// in the list comes back as a LinkedHashMap; the cast relies on that.
		List<LinkedHashMap<String,Object>> roles = (List<LinkedHashMap<String,Object>>)mapper.convertValue(param.get("toBeAddedRoles"), toBeAddedRoles.getClass());
		for(LinkedHashMap<String,Object> role : roles){
			// Null entries in the row's list are skipped rather than passed on as roles.
			if(role!=null){
				Role tRole = new Role();
				// Each map's keys fill the Role properties of the same name; keys with no matching
				// property are not copied.
				BeanUtils.copyProperties(tRole, role);
				toBeAddedRoles.add(tRole);
			}
		}
		securityService.addOrUpdateUser(systemCode, systemToken, user, toBeAddedRoles);
	}

	/**
	 * Builds the Role list the same way as addOrUpdateUser, but without the shortcut for a missing
	 * list.
	 */
	@Test(dataProvider="providerMethod")
	public void removeUserRoles(Map<?, ?> param)	throws IllegalAccessException, InvocationTargetException,BusinessException {
		String systemCode = (String) param.get("systemCode");
		String systemToken = (String) param.get("systemToken");
		String umid = (String) param.get("umid");
		List<Role> toBeRemovedRoles = new ArrayList<Role>();
		List<LinkedHashMap<String,Object>> roles = (List<LinkedHashMap<String,Object>>)mapper.convertValue(param.get("toBeRemovedRoles"), toBeRemovedRoles.getClass());
		for(LinkedHashMap<String,Object> role : roles){
			if(role!=null){
				Role tRole = new Role();
				BeanUtils.copyProperties(tRole, role);
				toBeRemovedRoles.add(tRole);
			}
		}
		securityService.removeUserRoles(systemCode, systemToken, umid,toBeRemovedRoles);
	}

	/**
	 * Deletes the user named by the row's umid, authenticated by the row's system code and token.
	 */
	@Test(dataProvider="providerMethod")
	public void removeUser(Map<?, ?> param) throws BusinessException {
		String systemCode = (String) param.get("systemCode");
		String systemToken = (String) param.get("systemToken");
		String umid = (String) param.get("umid");
		securityService.removeUser(systemCode, systemToken, umid);
	}

	/**
	 * Fills a new Role from the row's role entry by property name, then passes it with the system
	 * code and token.
	 */
	@Test(dataProvider="providerMethod")
	public void addOrUpdateRole(Map<?, ?> param)throws IllegalAccessException, InvocationTargetException,BusinessException {
		String systemCode = (String) param.get("systemCode");
		String systemToken = (String) param.get("systemToken");
		Role role = new Role();
		BeanUtils.copyProperties(role, param.get("role"));
		securityService.addOrUpdateRole(systemCode, systemToken, role);
	}

	/**
	 * Removes the role whose code is in the row's rolename entry.
	 */
	@Test(dataProvider="providerMethod")
	public void removeRole(Map<?, ?> param) throws BusinessException {
		String systemCode = (String) param.get("systemCode");
		String systemToken = (String) param.get("systemToken");
		String rolename = (String) param.get("rolename");
		securityService.removeRole(systemCode, systemToken, rolename);
	}

}
