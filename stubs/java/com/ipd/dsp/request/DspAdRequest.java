// Stand-in for the ad SDK com.ipd.dsp (not available): the caller's ad request settings.
package com.ipd.dsp.request;

public class DspAdRequest {
    private final String appId;
    private final String posId;
    private final String userId;
    private final boolean downloadConfirm;

    public DspAdRequest(String appId, String posId, String userId, boolean downloadConfirm) {
        this.appId = appId;
        this.posId = posId;
        this.userId = userId;
        this.downloadConfirm = downloadConfirm;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDownloadConfirm() {
        return downloadConfirm;
    }
}
