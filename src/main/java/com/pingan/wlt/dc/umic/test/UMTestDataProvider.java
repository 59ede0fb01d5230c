/*
 * Runs each SecurityService remote call as a TestNG test, with the arguments taken from one
 * parameter Map per data row of the "providerMethod" data provider. before() fills the two fields
 * once, and every test uses them. Read calls print the result count and then each item as JSON,
 * both to stdout and to the TestNG Reporter. Write calls build User or Role beans from nested maps
 * with BeanUtils and turn role arrays into String lists. Row values are cast to String, so a value
 * of another type fails with ClassCastException, and a missing key passes null on to the service.
 */
package com.pingan.wlt.dc.umic.test;

import com.pingan.wlt.dc.umic.entity.ExtResource;
import com.pingan.wlt.dc.umic.entity.Role;
import com.pingan.wlt.dc.umic.entity.User;
import com.pingan.wlt.dc.umic.rmi.BusinessException;
import com.pingan.wlt.dc.umic.rmi.SecurityService;
import com.pingan.wlt.dc.umic.rmi.UmRmiServiceFactory;
import com.pingan.wlt.dc.umic.test.util.TestData;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.testng.Reporter;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class UMTestDataProvider extends TestData {
	private SecurityService securityService;
	private ObjectMapper mapper;

	@BeforeClass
	public void before() {
		// TestNG runs this once before any test method of the class, so the service and mapper
		// fields are set before the first row is used.
		securityService = UmRmiServiceFactory.getSecurityService();
		mapper = new ObjectMapper();
	}

	@Test(dataProvider = "providerMethod")
	public void getAuthMenu(Map<?, ?> param) throws BusinessException,
			JsonParseException, JsonMappingException, IOException {
		// Each key is read as it stands, so a row for this test must use exactly these key names.
		String sysCode = (String) param.get("sysCode");
		String type = (String) param.get("type");
		String userId = (String) param.get("userId");
		String appTaken = (String) param.get("appTaken");
		List<LinkedHashMap<String, Object>> list = securityService.getAuthMenu(
				sysCode, type, userId, appTaken);
		// The same count goes to stdout and to the report; only the report line gets an explicit
		// newline.
		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条\n");
		Reporter.log(list.toString());
	}

	@Test(dataProvider = "providerMethod")
	public void resetPassword(Map<?, ?> param) throws BusinessException {
		String umId = (String) param.get("umId");
		String email = (String) param.get("email");
		securityService.resetPassword(umId, email);
	}

	@Test(dataProvider = "providerMethod")
	public void getUsersByRoleCode(Map<?, ?> param) throws BusinessException,
			JsonGenerationException, JsonMappingException, IOException {
		String appCode = (String) param.get("appCode");
		String appTaken = (String) param.get("appTaken");
		String roleCode = (String) param.get("roleCode");
		List<User> list = securityService.getUsersByRoleCode(appCode, appTaken,
				roleCode);
		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条\n");
		for (User user : list) {
			// Each element is serialized twice, once for stdout and once for the report.
			System.out.println(mapper.writeValueAsString(user));
			Reporter.log(mapper.writeValueAsString(user));
		}
	}

	@Test(dataProvider = "providerMethod")
	public void getUsersByAppCode(Map<?, ?> param) throws BusinessException,
			JsonGenerationException, JsonMappingException, IOException {
		String appCode = (String) param.get("appCode");
		String appTaken = (String) param.get("appTaken");
		List<User> list = securityService.getUsersByAppCode(appCode, appTaken);
		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条\n");
		for (User user : list) {
			System.out.println(mapper.writeValueAsString(user));
			Reporter.log(mapper.writeValueAsString(user));
		}
	}

	@Test(dataProvider = "providerMethod")
	public void updateOuterUserStatusEnable(Map<?, ?> param)
			throws JsonGenerationException, JsonMappingException, IOException,
			BusinessException {
		String rid = (String) param.get("rid");
		securityService.updateOuterUserStatusEnable(rid);
	}

	@SuppressWarnings("unchecked")
	@Test(dataProvider = "providerMethod")
	public void getRoles(Map<?, ?> param) throws JsonGenerationException,
			JsonMappingException, IOException {
		Map<String, Object> map = new HashMap<String, Object>();
		// The cast is unchecked and erased at runtime, so the copy passes every entry of the row,
		// with whatever key types it has, to the service as its filter map.
		map.putAll((Map<? extends String, ? extends Object>) param);
		List<Role> list = securityService.getRoles(map);
		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条\n");
		for (Role role : list) {
			System.out.println(mapper.writeValueAsString(role));
			Reporter.log(mapper.writeValueAsString(role));
		}
	}

	@Test(dataProvider = "providerMethod")
	public void getOuterParterList(Map<?, ?> param)
			throws JsonGenerationException, JsonMappingException, IOException,
			BusinessException {
		String departmentName = (String) param.get("departmentName");
		// Going through toString() accepts both numeric and string values in the test data. A
		// missing key throws NullPointerException.
		int pageIndex = Integer.parseInt(param.get("pageIndex").toString());
		int pageSize = Integer.parseInt(param.get("pageSize").toString());
		Map<String, Object> map = securityService.getOuterParterList(
				departmentName, pageIndex, pageSize);
		// Unlike the list tests, the returned map is only printed to stdout and is not added to
		// the report.
		System.out.println(mapper.writeValueAsString(map));
	}

	@Test(dataProvider = "providerMethod")
	public void getRolesByUmid(Map<?, ?> param) throws JsonGenerationException,
			JsonMappingException, IOException {
		// This test reads the key "umId", while getRolesByUmId and getUserByUmId read "umid", so
		// rows for these tests are not interchangeable.
		String umId = (String) param.get("umId");
		String appCode = (String) param.get("appCode");
		List<Role> list = securityService.getRolesByUmid(umId, appCode);
		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条\n");
		for (Role role : list) {
			System.out.println(mapper.writeValueAsString(role));
			Reporter.log(mapper.writeValueAsString(role));
		}
	}

	@Test(dataProvider = "providerMethod")
	public void getUsersByUmidOrName(Map<?, ?> param) throws BusinessException,
			JsonGenerationException, JsonMappingException, IOException {
		String umidOrUsername = (String) param.get("umidOrUsername");
		List<User> list = securityService.getUsersByUmidOrName(umidOrUsername);
		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条\n");
		for (User user : list) {
			System.out.println(mapper.writeValueAsString(user));
			Reporter.log(mapper.writeValueAsString(user));
		}
	}

	@Test(dataProvider = "providerMethod")
	public void getUserByUmId(Map<?, ?> param) throws BusinessException,
			JsonGenerationException, JsonMappingException, IOException {
		String umid = (String) param.get("umid");
		// Only the single user is logged; there is no count line because the call returns one
		// object.
		User user = securityService.getUserByUmId(umid);
		System.out.println(mapper.writeValueAsString(user));
		Reporter.log(mapper.writeValueAsString(user));
	}

	@Test(dataProvider = "providerMethod")
	public void getRolesByUmId(Map<?, ?> param) throws JsonGenerationException,
			JsonMappingException, IOException {
		String umid = (String) param.get("umid");
		List<Role> list = securityService.getRolesByUmId(umid);
		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条\n");
		for (Role role : list) {
			System.out.println(mapper.writeValueAsString(role));
			Reporter.log(mapper.writeValueAsString(role));
		}
	}

	@Test(dataProvider = "providerMethod")
	public void getExtResourcesByTypeAndUmid(Map<?, ?> param)
			throws BusinessException, JsonGenerationException,
			JsonMappingException, IOException {
		String appCode = (String) param.get("appCode");
		String appTaken = (String) param.get("appTaken");
		String type = (String) param.get("type");
		String umid = (String) param.get("umid");

		List<ExtResource> list = securityService.getExtResourcesByTypeAndUmid(
				appCode, appTaken, type, umid);
		System.out.println("共" + list.size() + "条");
		Reporter.log("共" + list.size() + "条\n");
		for (ExtResource eResource : list) {
			System.out.println(mapper.writeValueAsString(eResource));
			Reporter.log(mapper.writeValueAsString(eResource));
		}
	}

	@Test(dataProvider = "providerMethod")
	public void addOrUpdateUser(Map<?, ?> param)
			throws IllegalAccessException, InvocationTargetException,
			BusinessException {
		String systemCode = (String) param.get("systemCode");
		String systemToken = (String) param.get("systemToken");

		User user = new User();
		// With a Map as the source, BeanUtils treats each key as a property name on the new User
		// and converts the text value to that property's type; for example, an entry name=x sets a
		// writable property name to "x".
		BeanUtils.copyProperties(user, param.get("user"));
		// A row without a role list adds the user with none: the service takes null for that.
		if (param.get("toBeAddedRoles") == null) {
			securityService.addOrUpdateUser(null, systemCode, systemToken, user);
			return;
		}

		// The parser pads list arrays to at least 10 slots with nulls, so "toBeAddedRoles" must be
		// an Object[] and its null padding is dropped below.
		List<Object> toBe = Arrays.asList((Object[]) param
				.get("toBeAddedRoles"));
		List<String> toBeAddedRoles = new ArrayList<String>();
		// For example, a padded array {"r1","r2",null,…} with ten slots yields the list [r1, r2].
		for (Object t : toBe) {
			if (t != null)
				toBeAddedRoles.add(t.toString());
		}

		securityService.addOrUpdateUser(toBeAddedRoles, systemCode,
				systemToken, user);
	}

	@Test(dataProvider = "providerMethod")
	public void deleteUserRoles(Map<?, ?> param)
			throws IllegalAccessException, InvocationTargetException,
			BusinessException {
		String systemCode = (String) param.get("systemCode");
		String systemToken = (String) param.get("systemToken");
		String umid = (String) param.get("umid");

		// This test has no branch for a missing role list, so each row must carry
		// "toBeRemovedRoles"; Arrays.asList on null throws NullPointerException.
		List<Object> toBe = Arrays.asList((Object[]) param
				.get("toBeRemovedRoles"));
		List<String> toBeRemovedRoles = new ArrayList<String>();
		for (Object t : toBe) {
			if (t != null)
				toBeRemovedRoles.add(t.toString());
		}
		// The role list and system code go to the report before the call, so they show up even if
		// the service throws.
		Reporter.log(toBeRemovedRoles.toString() + "-------------------"
				+ systemCode);
		securityService.deleteUserRoles(systemCode, systemToken, umid,
				toBeRemovedRoles);
	}

	@Test(dataProvider = "providerMethod")
	public void addOrUpdateRole(Map<?, ?> param)
			throws IllegalAccessException, InvocationTargetException,
			BusinessException {
		String systemCode = (String) param.get("systemCode");
		String systemToken = (String) param.get("systemToken");

		Role role = new Role();
		BeanUtils.copyProperties(role, param.get("role"));
		// A rid equal to 0 is sent as null, so the role goes to the service without an id value.
		if (role.getRid() == 0)
			role.setRid(null);
		securityService.addOrUpdateRole(role, systemCode, systemToken);
	}

}
