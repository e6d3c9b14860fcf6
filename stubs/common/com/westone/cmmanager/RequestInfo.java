/*
 * Stand-in for the Westone CmManager certificate SDK (proprietary, not served): subject of a certificate request.
 */
package com.westone.cmmanager;

public class RequestInfo {
    String countryName, provinceName, cityName, organizeName, departName, commonName, email;

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
