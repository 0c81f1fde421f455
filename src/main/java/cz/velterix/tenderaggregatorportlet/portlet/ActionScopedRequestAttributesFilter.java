/*
 * Carries request attributes from the action phase into the following render phase through the
 * portlet session. The action filter records which attribute names exist, runs the rest of the
 * chain, collects the names the chain added and stores them as one map under a session key in
 * portlet scope. The render filter takes the map out of the session, deletes the key, copies each
 * entry onto the render request and only then continues the chain, so the portlet's render code
 * sees those attributes.
 */
package cz.velterix.tenderaggregatorportlet.portlet;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.filter.ActionFilter;
import javax.portlet.filter.FilterChain;
import javax.portlet.filter.FilterConfig;
import javax.portlet.filter.RenderFilter;

/**
 * Does what the container runtime option javax.portlet.actionScopedRequestAttributes (portlet.xml)
 * asks, for portals that do not implement it, such as Apache Pluto 2.0.3: the request attributes
 * that an action adds (but the container's own javax.* ones) are kept and set once on the next
 * render request.
 */
public class ActionScopedRequestAttributesFilter implements ActionFilter, RenderFilter {

    /**
     * Session key for the kept map. It is prefixed with the class name to keep it apart from the
     * portlet's own session attributes.
     */
    private static final String KEPT = ActionScopedRequestAttributesFilter.class.getName() + ".attributes";

    @Override
    public void doFilter(ActionRequest request, ActionResponse response, FilterChain chain) throws IOException, PortletException {
        // Names are copied into a set before the chain runs. An attribute that already exists here
        // is not kept, even if the action replaces its value.
        Set<String> before = new HashSet<String>(Collections.list(request.getAttributeNames()));
        chain.doFilter(request, response);
        Map<String, Object> added = new HashMap<String, Object>();
        for (String name : Collections.list(request.getAttributeNames())) {
            if (!before.contains(name) && !name.startsWith("javax.")) {
                added.put(name, request.getAttribute(name));
            }
        }
        // Written after every action, even when the map is empty, so it replaces a map left over
        // from an earlier action whose render never ran.
        request.getPortletSession().setAttribute(KEPT, added, PortletSession.PORTLET_SCOPE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void doFilter(RenderRequest request, RenderResponse response, FilterChain chain) throws IOException, PortletException {
        PortletSession session = request.getPortletSession();
        Map<String, Object> kept = (Map<String, Object>) session.getAttribute(KEPT, PortletSession.PORTLET_SCOPE);
        if (kept != null) {
            // Removed before copying so that a later render of the same portlet, such as a page
            // refresh, no longer receives the action's attributes.
            session.removeAttribute(KEPT, PortletSession.PORTLET_SCOPE);
            for (Map.Entry<String, Object> attribute : kept.entrySet()) {
                request.setAttribute(attribute.getKey(), attribute.getValue());
            }
        }
        chain.doFilter(request, response);
    }

    @Override
    public void init(FilterConfig filterConfig) throws PortletException {
    }

    @Override
    public void destroy() {
    }
}
