package com.ys.power.strongest.bean;

/**
 * Baidu's access token reply: the token and its lifetime in seconds.
 */
public class MRBdTokenResponse {
    private String access_token;
    private long expires_in;

    public String getAccessToken() {
        return access_token;
    }

    public long getExpiresIn() {
        return expires_in;
    }
}
