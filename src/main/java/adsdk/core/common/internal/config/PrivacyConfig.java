package adsdk.core.common.internal.config;

/**
 * The user's choice on personalised and programmatic ad recommendation, both allowed until changed.
 */
public class PrivacyConfig {
    private static final PrivacyConfig privacy = new PrivacyConfig();

    public boolean personalRecommend = true;
    public boolean programmaticRecommend = true;

    public static PrivacyConfig getPrivacy() {
        return privacy;
    }

    public boolean getPersonalRecommend() {
        return personalRecommend;
    }

    public boolean getProgrammaticRecommend() {
        return programmaticRecommend;
    }
}
