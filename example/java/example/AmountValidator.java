/*
 * Example web app (example/): the ValidateInterface bean that DataOperateSecurity asks; the amount
 * parameter may not exceed the limit given in the annotation's attr.
 */
package example;

import com.pingan.wlt.dc.umic.filter.ValidateInterface;

import java.math.BigDecimal;

import javax.servlet.http.HttpServletRequest;

public class AmountValidator implements ValidateInterface {

	public boolean execute(HttpServletRequest request, String name, int type, String[] extendAttr) {
		String amount = request.getParameter("amount");
		// The pattern admits only unsigned decimals, so BigDecimal never sees signs or exponents;
		// an amount equal to the limit passes.
		return amount != null && amount.matches("\\d+(\\.\\d+)?")
				&& new BigDecimal(amount).compareTo(new BigDecimal(extendAttr[0])) <= 0;
	}
}
