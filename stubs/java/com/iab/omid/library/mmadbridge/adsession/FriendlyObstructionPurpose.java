// Stand-in for the measurement SDK com.iab.omid.library.mmadbridge (not available): why a view may cover the ad.
package com.iab.omid.library.mmadbridge.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER
}
