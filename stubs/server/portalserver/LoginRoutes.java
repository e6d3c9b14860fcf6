/*
 * Stand-in part of the portal's app server: the login and identity endpoints (NCIDAS, face login, WeChat, Alipay face, FIDO /uaf/ and ability-api/precise/auth, HuiYan), each computed from PortalData and the request.
 */
package portalserver;

import java.util.Map;

import portalserver.PortalServer.Route;

class LoginRoutes {
    private final PortalData data;

    LoginRoutes(PortalData data) {
        this.data = data;
    }

    void register(Map<String, Route> routes) {
    }
}
