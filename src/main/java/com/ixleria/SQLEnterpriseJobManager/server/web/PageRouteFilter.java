/*
 * Servlet filter that maps page paths without an extension onto ZUL pages. init keeps the servlet
 * context, and doFilter uses it to check whether a matching .zul resource exists. doFilter trims
 * the servlet path, forwards to the page when it exists, and otherwise passes the request down the
 * chain unchanged.
 */
package com.ixleria.SQLEnterpriseJobManager.server.web;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Serves the pages the console addresses without an extension: /jobs, and /administration/, are
 * forwarded to /jobs.zul and /administration.zul when that page exists. A forward keeps the page's
 * own name in the request path, which the help links and the navigation bar read.
 */
public class PageRouteFilter implements Filter {

	private ServletContext context;

	@Override
	public void init(FilterConfig config) {
		context = config.getServletContext();
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		String path = ((HttpServletRequest) request).getServletPath();
		// Drops one trailing slash, so "/administration/" becomes "/administration". The length
		// check leaves the root path "/" alone.
		if (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		String page = path + ".zul";
		// Only a last segment without a dot is routed. For "/jobs", lastIndexOf('.') is -1 and
		// lastIndexOf('/') is 0, so it passes. "/jobs.zul" and "/css/site.css" go on down the
		// chain.
		if (path.length() > 1 && path.lastIndexOf('.') <= path.lastIndexOf('/') && exists(page)) {
			request.getRequestDispatcher(page).forward(request, response);
		} else {
			chain.doFilter(request, response);
		}
	}

	private boolean exists(String page) {
		try {
			// getResource gives null when no resource exists at that context path, which sends the
			// request down the chain.
			return context.getResource(page) != null;
		} catch (MalformedURLException e) {
			return false;
		}
	}

	@Override
	public void destroy() {
	}
}
