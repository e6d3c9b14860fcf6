/*
 * Response fields for one flagship; share reuses the FloorUrl.Share type.
 */
package com.galteno.common.waterbearModule.server.response;

import com.galteno.common.waterbearModule.FloorUrl;

/**
 * 旗舰店信息
 */
public class FlagShipRes {
    public String name;
    public String sponsorOrg;
    public String publicPhone;
    public String detailUrl;
    public FloorUrl.Share share;
}
