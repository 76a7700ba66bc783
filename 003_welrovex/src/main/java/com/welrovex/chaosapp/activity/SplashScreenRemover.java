/*
 * Animator listener that removes the given platform splash screen view once the animation it
 * listens to ends; the Splash argument is accepted but never kept.
 */
package com.welrovex.chaosapp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.window.SplashScreenView;

class SplashScreenRemover extends AnimatorListenerAdapter {
        final SplashScreenView splashView;

        SplashScreenRemover(Splash splash, SplashScreenView splashScreenView) {
            splashView = splashScreenView;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            splashView.remove();
        }
    }
