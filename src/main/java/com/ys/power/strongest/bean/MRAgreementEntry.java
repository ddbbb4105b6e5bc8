package com.ys.power.strongest.bean;

/**
 * One agreement page: protocolType 1 privacy, 2 user, 7 SDK list, 8 detailed list.
 */
public class MRAgreementEntry {
    private Integer protocolType;
    private String protocolUrl;

    public Integer getProtocolType() {
        return protocolType;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }
}
