// Stand-in for the ad SDK com.ipd.dsp (not available): one ad as the ad server returned it.
package com.ipd.dsp.internal.model;

public class AdModel extends AdData {
    public String id;
    public String title;
    public int price;
}
