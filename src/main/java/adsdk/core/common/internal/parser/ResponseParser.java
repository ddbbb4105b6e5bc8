/*
 * Turns one response body into two lists, chosen per entry by download_url, and stamps every ad
 * with appid, ad_id, ad_type and creative_id report fields. A malformed body or entry empties both
 * lists instead of returning a partial result.
 */
package adsdk.core.common.internal.parser;

import android.util.Pair;

import com.ipd.dsp.internal.model.AdModel;
import com.ipd.dsp.internal.model.DownloadAdModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the ad response {"ads":[{id, title, price, download_url?, track_urls, click_track_urls}]}
 * into plain ads and ads whose download needs confirming (those with a download_url).
 */
public class ResponseParser {

    public static Pair<List<AdModel>, List<DownloadAdModel>> parseResponse(String body, String appId, String posId, String adType) {
        List<AdModel> ads = new ArrayList<>();
        List<DownloadAdModel> downloadAds = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(body).optJSONArray("ads");
            // A missing or non-array "ads" leaves array null, so the loop ends at once and two
            // empty lists come back.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                String downloadUrl = json.optString("download_url");
                AdModel ad;
                // optString gives an empty string for a missing key, so an entry with no
                // download_url, or an empty one, becomes a plain AdModel.
                if (downloadUrl.isEmpty()) {
                    ad = new AdModel();
                    ads.add(ad);
                } else {
                    DownloadAdModel downloadAd = new DownloadAdModel();
                    downloadAd.downloadUrl = downloadUrl;
                    downloadAds.add(downloadAd);
                    ad = downloadAd;
                }
                // The fields are set after the branch so both kinds get them; a missing price
                // reads as 0.
                ad.id = json.optString("id");
                ad.title = json.optString("title");
                ad.price = json.optInt("price");
                ad.trackUrls = strings(json.optJSONArray("track_urls"));
                ad.clickTrackUrls = strings(json.optJSONArray("click_track_urls"));
                ad.reportParams.put("appid", appId);
                ad.reportParams.put("ad_id", posId);
                ad.reportParams.put("ad_type", adType);
                ad.reportParams.put("creative_id", ad.id);
            }
        } catch (JSONException e) {
            // Clearing both lists means a bad entry at index 3 also drops the ads already parsed
            // at 0 to 2.
            ads.clear();
            downloadAds.clear();
        }
        return new Pair<>(ads, downloadAds);
    }

    /**
     * A missing array stays null rather than becoming an empty array.
     */
    private static String[] strings(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.getString(i);
        }
        return result;
    }
}
