package com.ys.power.strongest.bean;

/**
 * The newest version, read from the JSON text of the version_message_info config value.
 */
public class MRUpdateInfoBean {
    private String versionId;
    private String versionBody;
    private String downloadUrl;
    private Boolean mustUpdate;

    public String getVersionId() {
        return versionId;
    }

    public String getVersionBody() {
        return versionBody;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public Boolean getMustUpdate() {
        return mustUpdate;
    }
}
