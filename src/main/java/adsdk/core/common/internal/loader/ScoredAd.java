package adsdk.core.common.internal.loader;

/**
 * An ad that carries its ecpm score.
 */
public interface ScoredAd {
    int score();
}
