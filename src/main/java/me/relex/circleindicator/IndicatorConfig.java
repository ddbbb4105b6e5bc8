/*
 * Holds mutable settings for an indicator view: item size and margin, scale and animator
 * resources, selected and unselected drawables, orientation and gravity. Builder creates one
 * config up front. Each setter writes straight into it and returns the builder for chaining. build
 * returns that same instance, so setter calls made after build still change a config already
 * handed out.
 */
package me.relex.circleindicator;

import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.AnimatorRes;
import androidx.annotation.DrawableRes;

/**
 * Size, margin, animator, drawable and layout settings for the indicator.
 *
 */
public class IndicatorConfig {

    /**
     * Defaults to -1 until setIndicatorWidth is called; height and margin below use the same -1
     * default.
     */
    public int indicatorWidth = -1;

    public int indicatorHeight = -1;

    public int indicatorMargin = -1;

    @AnimatorRes
    public int scaleAnimatorRes = R.animator.scale_with_alpha;

    @AnimatorRes
    public int animatorRes = 0;

    @DrawableRes
    public int unselectedDrawableRes = R.drawable.white_radius;

    @DrawableRes
    public int selectedDrawableRes;

    public int orientation = LinearLayout.HORIZONTAL;

    public int gravity = Gravity.CENTER;

    public IndicatorConfig() {

    }

    public static class Builder {
        public final IndicatorConfig config;

        public Builder() {
            config = new IndicatorConfig();
        }

        public Builder setAnimatorRes(@AnimatorRes int animatorRes) {
            config.animatorRes = animatorRes;
            return this;
        }

        public Builder setIndicatorMargin(int indicatorMargin) {
            config.indicatorMargin = indicatorMargin;
            return this;
        }

        public Builder setGravity(int gravity) {
            config.gravity = gravity;
            return this;
        }

        public Builder setIndicatorWidth(int indicatorWidth) {
            config.indicatorWidth = indicatorWidth;
            return this;
        }

        public Builder setIndicatorHeight(int indicatorHeight) {
            config.indicatorHeight = indicatorHeight;
            return this;
        }

        public Builder setScaleAnimatorRes(@AnimatorRes int scaleAnimatorRes) {
            config.scaleAnimatorRes = scaleAnimatorRes;
            return this;
        }

        public Builder setUnselectedDrawableRes(@DrawableRes int unselectedDrawableRes) {
            config.unselectedDrawableRes = unselectedDrawableRes;
            return this;
        }

        public Builder setSelectedDrawableRes(@DrawableRes int selectedDrawableRes) {
            config.selectedDrawableRes = selectedDrawableRes;
            return this;
        }

        public Builder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        /**
         * Returns the builder's own config rather than a copy, so repeated calls yield the same
         * object.
         */
        public IndicatorConfig build() {
            return config;
        }
    }
}
