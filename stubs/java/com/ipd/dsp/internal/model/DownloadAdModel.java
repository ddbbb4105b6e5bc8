// Stand-in for the ad SDK com.ipd.dsp (not available): an ad whose app download needs confirming.
package com.ipd.dsp.internal.model;

public class DownloadAdModel extends AdModel {
    public String downloadUrl;
}
