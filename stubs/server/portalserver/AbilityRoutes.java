/*
 * Stand-in part of the portal's app server: the payment-order, document-signing and analytics (Countly) endpoints, each computed from PortalData and the request.
 */
package portalserver;

import java.util.Map;

import portalserver.PortalServer.Route;

class AbilityRoutes {
    private final PortalData data;

    AbilityRoutes(PortalData data) {
        this.data = data;
    }

    void register(Map<String, Route> routes) {
    }
}
