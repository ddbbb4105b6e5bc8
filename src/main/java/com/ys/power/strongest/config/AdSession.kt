/*
 * Makes AdSession in this package another name for the ad package's AdSession.
 */
package com.ys.power.strongest.config

typealias AdSession = com.ys.power.strongest.ad.AdSession
