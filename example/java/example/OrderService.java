/*
 * Example web app (example/): a bean method whose argument the log aspect records before and after.
 */
package example;

import com.pingan.wlt.dc.umic.annotation.DataOperateLog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class OrderService {

	private final AtomicLong ids = new AtomicLong();

	/** Gives the order an id in place. */
	@DataOperateLog(target = "order", type = 1)
	public void save(Map<String, Object> order) {
		// The id goes into the caller's map, so the logged after value shows it.
		order.put("id", ids.incrementAndGet());
	}
}
