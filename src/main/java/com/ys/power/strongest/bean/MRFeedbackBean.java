/*
 * Mutable holder with public fields set directly; unset strings stay null and feedbackType 0.
 */
package com.ys.power.strongest.bean;

/**
 * A feedback sent to feedback/add.json.
 */
public class MRFeedbackBean {
    public String appSource;
    public String appVersion;
    public String deviceId;
    public String content;
    public String contactInformation;
    public int feedbackType;
}
