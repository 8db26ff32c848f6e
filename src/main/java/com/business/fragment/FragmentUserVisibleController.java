package com.business.fragment;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Tracks whether a fragment is really visible to the user: it combines the user-visible hint with
 * the parent fragment's visibility and the resume/pause state, and reports every change to the
 * callback.
 */
public class FragmentUserVisibleController {

    private final Fragment fragment;
    private final UserVisibleCallback userVisibleCallback;
    private boolean waitingShowToUser;

    public FragmentUserVisibleController(Fragment fragment, UserVisibleCallback userVisibleCallback) {
        this.fragment = fragment;
        this.userVisibleCallback = userVisibleCallback;
    }

    public void activityCreated() {
        if (fragment.getUserVisibleHint()) {
            Fragment parentFragment = fragment.getParentFragment();
            // A child of a hidden parent waits until the parent is shown.
            if (parentFragment != null && !parentFragment.getUserVisibleHint()) {
                userVisibleCallback.setWaitingShowToUser(true);
                userVisibleCallback.callSuperSetUserVisibleHint(false);
            }
        }
    }

    public void resume() {
        if (fragment.getUserVisibleHint()) {
            userVisibleCallback.onVisibleToUserChanged(true, true);
        }
    }

    public void pause() {
        if (fragment.getUserVisibleHint()) {
            userVisibleCallback.onVisibleToUserChanged(false, true);
        }
    }

    @SuppressLint("RestrictedApi")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Fragment parentFragment = fragment.getParentFragment();
        if (isVisibleToUser) {
            // The parent is not visible yet: remember the request and stay hidden for now.
            if (parentFragment != null && !parentFragment.getUserVisibleHint()) {
                userVisibleCallback.setWaitingShowToUser(true);
                userVisibleCallback.callSuperSetUserVisibleHint(false);
                return;
            }
        }

        if (fragment.isResumed()) {
            userVisibleCallback.onVisibleToUserChanged(isVisibleToUser, false);
        }

        if (fragment.isAdded()) {
            List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
            if (isVisibleToUser) {
                // Children that waited for this fragment are shown now.
                for (Fragment childFragment : childFragmentList) {
                    if (childFragment instanceof UserVisibleCallback) {
                        UserVisibleCallback child = (UserVisibleCallback) childFragment;
                        if (child.isWaitingShowToUser()) {
                            child.setWaitingShowToUser(false);
                            childFragment.setUserVisibleHint(true);
                        }
                    }
                }
            } else {
                // Visible children are hidden and marked to come back with this fragment.
                for (Fragment childFragment : childFragmentList) {
                    if (childFragment instanceof UserVisibleCallback) {
                        UserVisibleCallback child = (UserVisibleCallback) childFragment;
                        if (childFragment.getUserVisibleHint()) {
                            child.setWaitingShowToUser(true);
                            childFragment.setUserVisibleHint(false);
                        }
                    }
                }
            }
        }
    }

    public boolean isWaitingShowToUser() {
        return waitingShowToUser;
    }

    public void setWaitingShowToUser(boolean waitingShowToUser) {
        this.waitingShowToUser = waitingShowToUser;
    }

    public boolean isVisibleToUser() {
        return fragment.isResumed() && fragment.getUserVisibleHint();
    }

    public interface UserVisibleCallback {
        void setWaitingShowToUser(boolean waitingShowToUser);

        boolean isWaitingShowToUser();

        boolean isVisibleToUser();

        void callSuperSetUserVisibleHint(boolean isVisibleToUser);

        void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause);
    }
}
