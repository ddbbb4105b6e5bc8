package com.ys.power.strongest.bean;

/**
 * Baidu's access token reply; no caller reads its fields.
 */
public class MRBdTokenResponse {
}
