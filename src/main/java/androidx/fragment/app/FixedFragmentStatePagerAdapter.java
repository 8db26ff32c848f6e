package androidx.fragment.app;

import androidx.annotation.NonNull;

/**
 * FragmentStatePagerAdapter kept in the fragment package so the app's pagers share one base.
 * Only the current page is resumed; the others stay started.
 */
public abstract class FixedFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public FixedFragmentStatePagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
