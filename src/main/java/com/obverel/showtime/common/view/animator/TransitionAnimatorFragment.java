/*
 * Fragment that implements TransitionAnimator with one flag read in onCreateAnimation;
 * disableTransitionAnimation must be called before the fragment transaction runs, and the flag
 * stays set until enableTransitionAnimation clears it, so every transition in between is instant.
 */
package com.obverel.showtime.common.view.animator;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

/**
 * Fragment whose transition animation can be skipped: while disabled, its transitions (e.g. its
 * removal from the back stack) use an animation of no duration.
 */
public abstract class TransitionAnimatorFragment extends Fragment implements TransitionAnimator {

    private boolean mTransitionAnimationDisabled;

    @Override
    public void disableTransitionAnimation() {
        mTransitionAnimationDisabled = true;
    }

    @Override
    public void enableTransitionAnimation() {
        mTransitionAnimationDisabled = false;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (mTransitionAnimationDisabled) {
            // The transaction's own animation, or a fade-out when it has none, is loaded only to
            // be given zero duration, so an Animation object is still returned.
            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    nextAnim != 0 ? nextAnim : android.R.anim.fade_out);
            animation.setDuration(0);
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
