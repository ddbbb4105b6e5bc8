package com.ys.power.strongest.bean;

/** One row of a scan list: its label and whether its step is complete (or being scanned). */
public class BatteryProtectBean {
    public String label;
    public boolean complete;
    public boolean scan;

    public BatteryProtectBean(String label, boolean complete) {
        this.label = label;
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isScan() {
        return scan;
    }
}
