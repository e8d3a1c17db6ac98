/*
 * Holds four animation resource ids, which come from the Builder or from the two presets, and
 * exposes them through getters. writeToParcel and CREATOR carry the same four ints in a fixed
 * order, so a copy rebuilt from a message bundle holds the sender's values. Instances never change
 * after construction.
 */
package com.obverel.showtime.app.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.obverel.showtime.R;

/**
 * The four fragment transition animations (enter, exit, pop enter, pop exit) used when a module is
 * activated or a module view is shown. It is Parcelable so it can travel in a handler message
 * bundle. An animation left unset is 0, meaning none.
 */
public class ViewAnimation implements Parcelable {

    /**
     * A page pushed from the right; going back slides it out to the right again.
     */
    public static final ViewAnimation RIGHT_TO_LEFT = new Builder()
            .enter(R.anim.slide_in_right)
            .exit(R.anim.slide_out_left)
            .popEnter(R.anim.slide_in_left)
            .popExit(R.anim.slide_out_right)
            .build();

    /**
     * A modal that slides up over the current page and slides down when it is closed; the page
     * below does not move.
     */
    public static final ViewAnimation BOTTOM_UP = new Builder()
            .enter(R.anim.slide_in_up)
            .popExit(R.anim.slide_out_down)
            .build();

    /**
     * Animation resource ids; 0 means that transition runs with no animation.
     */
    private final int mEnterAnim;
    private final int mExitAnim;
    private final int mPopEnterAnim;
    private final int mPopExitAnim;

    /**
     * Private, so instances come only from the Builder, the CREATOR or the presets.
     */
    private ViewAnimation(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        mEnterAnim = enterAnim;
        mExitAnim = exitAnim;
        mPopEnterAnim = popEnterAnim;
        mPopExitAnim = popExitAnim;
    }

    public int getEnterAnim() {
        return mEnterAnim;
    }

    public int getExitAnim() {
        return mExitAnim;
    }

    public int getPopEnterAnim() {
        return mPopEnterAnim;
    }

    public int getPopExitAnim() {
        return mPopExitAnim;
    }

    @Override
    public int describeContents() {
        // The parcel carries only plain ints, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in createFromParcel: enter, exit, pop enter,
        // pop exit.
        dest.writeInt(mEnterAnim);
        dest.writeInt(mExitAnim);
        dest.writeInt(mPopEnterAnim);
        dest.writeInt(mPopExitAnim);
    }

    /**
     * Required by Parcelable to rebuild an instance from a parcel or bundle.
     */
    public static final Creator<ViewAnimation> CREATOR = new Creator<ViewAnimation>() {
        @Override
        public ViewAnimation createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads land in the constructor
            // parameters in the order writeToParcel wrote them.
            return new ViewAnimation(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public ViewAnimation[] newArray(int size) {
            return new ViewAnimation[size];
        }
    };

    /**
     * Builds a ViewAnimation; every animation not set stays 0.
     */
    public static class Builder {
        /**
         * These start at 0, the Java default, so a setter left uncalled means no animation;
         * BOTTOM_UP sets only enter and popExit, so its exit and popEnter stay 0.
         */
        private int mEnter;
        private int mExit;
        private int mPopEnter;
        private int mPopExit;

        public Builder enter(int enterAnim) {
            mEnter = enterAnim;
            return this;
        }

        public Builder exit(int exitAnim) {
            mExit = exitAnim;
            return this;
        }

        public Builder popEnter(int popEnterAnim) {
            mPopEnter = popEnterAnim;
            return this;
        }

        public Builder popExit(int popExitAnim) {
            mPopExit = popExitAnim;
            return this;
        }

        /**
         * Each call makes a new object from the current values, so the builder can be changed and
         * built again without affecting earlier results.
         */
        public ViewAnimation build() {
            return new ViewAnimation(mEnter, mExit, mPopEnter, mPopExit);
        }
    }
}
