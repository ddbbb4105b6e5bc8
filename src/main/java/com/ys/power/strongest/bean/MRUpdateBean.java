package com.ys.power.strongest.bean;

/**
 * A config entry: its value (JSON text for version_message_info) and its status (1 = on).
 */
public class MRUpdateBean {
    private String configValue;
    private int status;

    public String getConfigValue() {
        return configValue;
    }

    public int getStatus() {
        return status;
    }
}
