/*
 * Forwards every request to an HttpServlet bean from the Spring web context, found by this
 * servlet's name in init; target stays null until init has run.
 */
package hira.ddmd.jmc.agent.util;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class HttpServletBean extends HttpServlet {
	private static final long serialVersionUID = -4137944521841363225L;

	private HttpServlet target;

	// Looks up the Spring bean named after this servlet and delegates all requests to it.
	@Override
	public void init() throws ServletException {
		WebApplicationContext wac = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
		target = (HttpServlet) wac.getBean(getServletName(), HttpServlet.class);
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

		// Binds the request's locale to this thread so Spring code run by the target sees it.
		LocaleContextHolder.setLocale(req.getLocale());
		try {
			target.service(req, resp);
		} finally {
			// This runs in finally so the thread-bound locale is cleared even when the target
			// throws.
			LocaleContextHolder.resetLocaleContext();
		}
	}
}
