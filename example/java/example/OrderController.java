/*
 * Example web app (example/): the host's routes around the library's interceptors, log aspect and
 * ParameterUtil.
 */
package example;

import com.pingan.wlt.dc.umic.annotation.DataOperateAuth;
import com.pingan.wlt.dc.umic.util.ParameterUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class OrderController {

	/**
	 * Injected so that save runs on the Spring bean, where the log aspect can apply; a plain new
	 * OrderService() would not be advised.
	 */
	@Autowired
	private OrderService orderService;

	/** Excluded from AuthInterceptor: grants the session its URL patterns. */
	@RequestMapping("/login")
	@ResponseBody
	public String login(HttpSession session) {
		// AuthInterceptor checks request paths against this session list; the two patterns cover
		// /orders/save and /download but not, say, /admin, as AuthInterceptorTest shows with the
		// same list.
		session.setAttribute("authList", Arrays.asList("/orders/**", "/download"));
		return "logged in\n";
	}

	/** The errorurl of both interceptors. */
	@RequestMapping("/error")
	@ResponseBody
	public String error() {
		return "no permission\n";
	}

	/** The amountValidator bean lets amounts up to 1000 pass. */
	@RequestMapping("/orders/save")
	@ResponseBody
	@DataOperateAuth(name = "amountValidator", type = 1, attr = { "1000" })
	public String save(HttpServletRequest request) {
		// One value per name comes back as a String, several as an array (see ParameterUtilTest);
		// save then changes this same map.
		Map<String, Object> order = ParameterUtil.getParameters(request);
		orderService.save(order);
		// The id is read from the map that save filled in place, so it is the id the service just
		// assigned.
		return "saved order " + order.get("id") + "\n";
	}

	@RequestMapping("/download")
	public void download(@RequestParam String name, @RequestHeader("User-Agent") String agent,
			HttpServletResponse response) throws IOException {
		// The charset is set before getWriter, so the writer encodes in UTF-8.
		response.setContentType("text/plain;charset=UTF-8");
		// The name is encoded per browser: percent-encoded for a Chrome agent, and as UTF-8 bytes
		// read as ISO-8859-1 for Firefox, as ParameterUtilTest shows.
		response.setHeader("Content-Disposition",
				"attachment;filename=" + ParameterUtil.parseBrowerAttachName(name, agent));
		response.getWriter().println("content of " + name);
	}
}
