/*
 * Animator listener that removes the platform splash screen view when its exit animation ends; the
 * SplashActivity argument is accepted but not stored.
 */
package com.welrovex.chaosapp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.window.SplashScreenView;

class SplashActivityScreenRemover extends AnimatorListenerAdapter {
    final SplashScreenView splashView;

    SplashActivityScreenRemover(SplashActivity splash, SplashScreenView splashScreenView) {
        splashView = splashScreenView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        splashView.remove();
    }
}
