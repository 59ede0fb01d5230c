/*
 * Stand-in for the remote UM security server (stubs/, not the real server): loads um-stub.xml,
 * which seeds InMemorySecurityService and exports it over RMI at rmi://localhost:1099/UMSecurityService.
 */
package umstub;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class UmStubServer {

	private static ClassPathXmlApplicationContext context;

	/** Starts the stand-in once in this JVM; later calls return the running one. */
	public static synchronized ClassPathXmlApplicationContext start() {
		if (context == null) {
			// the RMI stubs handed to clients name this machine only
			System.setProperty("java.rmi.server.hostname", "127.0.0.1");
			context = new ClassPathXmlApplicationContext("um-stub.xml");
		}
		return context;
	}

	/** Starts the stand-in and keeps it running until the process is stopped. */
	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("UM stand-in listening on rmi://localhost:1099/UMSecurityService");
		Thread.currentThread().join();
	}
}
