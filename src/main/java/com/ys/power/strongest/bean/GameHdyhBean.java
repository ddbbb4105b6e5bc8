package com.ys.power.strongest.bean;

/** One row of the game boost list: its label and whether its step is complete. */
public class GameHdyhBean extends BatteryProtectBean {
    public GameHdyhBean(String label, boolean complete) {
        super(label, complete);
    }
}
