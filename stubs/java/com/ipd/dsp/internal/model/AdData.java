// Stand-in for the ad SDK com.ipd.dsp (not available): an ad's report parameters and track URLs.
package com.ipd.dsp.internal.model;

import java.util.HashMap;
import java.util.Map;

public class AdData {
    public Map<String, Object> reportParams = new HashMap<>();
    public String[] trackUrls;
    public String[] clickTrackUrls;

    public Map<String, Object> getReportParams() {
        return reportParams;
    }
}
