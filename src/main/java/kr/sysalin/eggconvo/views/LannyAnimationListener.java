/*
 * Scrolls ProfileHeader's two background images side by side on each animator frame. The value
 * runs from 0 to -1, so the first image shifts left by up to its own width and the second stays
 * one width to its right. For example, at -0.25 with a width of 400, the positions are -100 and
 * 300.
 */
package kr.sysalin.eggconvo.views;

import android.animation.ValueAnimator;

final class LannyAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final ProfileHeader owner;

    private LannyAnimationListener(ProfileHeader owner) {
        this.owner = owner;
    }

    public static ValueAnimator.AnimatorUpdateListener create(ProfileHeader owner) {
        return new LannyAnimationListener(owner);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        float bgImageWidth = owner.bgImages[0].getWidth();
        float bg1Position = value * bgImageWidth;
        float bg2Position = bg1Position + bgImageWidth;

        owner.bgImages[0].setTranslationX(bg1Position);
        owner.bgImages[1].setTranslationX(bg2Position);
    }
}
