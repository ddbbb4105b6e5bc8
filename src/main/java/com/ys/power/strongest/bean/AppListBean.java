package com.ys.power.strongest.bean;

import android.graphics.drawable.Drawable;

/** An installed app: its label, its icon and whether it is selected. */
public class AppListBean {
    public String label;
    public Drawable icon;
    public boolean select;

    public AppListBean(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }

    public boolean isSelect() {
        return select;
    }
}
