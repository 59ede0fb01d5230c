/*
 * Runs the client from UmRmiServiceFactory against UmStubServer, started once for the class in
 * this JVM. It checks that data written through the legacy API is read through the other one, that
 * a refused call reaches the caller as BusinessException, and that the Test main prints the
 * expected output.
 */
package com.pingan.wlt.dc.umic.rmi;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.pingan.jrkj.datacenter.dcds.vo.security.DcdsUser;
import com.pingan.jrkj.datacenter.dcds.vo.security.Role;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import umstub.UmStubServer;

/** The RMI client against the UM stand-in, started in this JVM. */
public class UmRmiServiceFactoryTest {

	private SecurityService service;

	@BeforeClass
	public void startStandIn() {
		UmStubServer.start();
		// Fetched only after the server is up, so the client has something to connect to.
		service = UmRmiServiceFactory.getSecurityService();
	}

	@Test
	public void userWrittenThroughLegacyApiIsReadThroughUmApi() throws Exception {
		DcdsUser user = new DcdsUser();
		user.setUmid("rmi_user");
		user.setDisplayname("RMI用户");
		Role role = new Role();
		role.setRolename("SETTLE_VIEW");
		// rolename carries the role code, which getRolesByUmid returns as getCode.
		service.addOrUpdateUser("SETTLE_TEST1", "token", user, Collections.singletonList(role));

		assertEquals(service.getUserByUmId("rmi_user").getDisplayname(), "RMI用户");
		assertEquals(service.getRolesByUmid("rmi_user", "SETTLE_TEST1").get(0).getCode(), "SETTLE_VIEW");
	}

	@Test
	public void refusalReachesTheCaller() {
		BusinessException e = expectThrows(BusinessException.class,
				() -> service.changeUserPassword("test", "wrong", "new"));
		assertTrue(e.getMessage().contains("test"));
	}

	@Test
	public void smokeRunPrints112() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// The finally block restores System.out even if main throws.
		System.setOut(new PrintStream(captured, true));
		try {
			com.pingan.wlt.dc.umic.service.Test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals(captured.toString().trim(), "112");
	}
}
