package com.ys.power.strongest.bean;

/**
 * Asks configInfo/list.json for one config entry of an app and channel.
 */
public class MRUpdateRequest {
    private String appSource;
    private String channelName;
    private String configKey;

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }
}
