package com.ys.power.strongest.bean;

/** One row of the game boost list: its label and whether its step is complete. */
public class GameHdyhBean {
    public String label;
    public boolean complete;

    public GameHdyhBean(String label, boolean complete) {
        this.label = label;
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
