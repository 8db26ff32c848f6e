/*
 * A headless fragment attached to an activity under a fixed tag, used as the LifecycleOwner for
 * multi-permission requests and as the receiver of their system results, which it forwards to
 * PermissionHelper. Reusing an existing instance by tag keeps repeated calls from adding more
 * fragments.
 */
package com.business.core.libs.permission;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class PermissionReportFragment extends Fragment {
    private static final String REPORT_FRAGMENT_TAG = "clpermission.simple_report_fragment_tag";

    public static void injectIfNeededIn(FragmentActivity activity) {
        PermissionReportFragment permissionReportFragment;
        FragmentManager fragmentManager = activity
                .getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
            permissionReportFragment = new PermissionReportFragment();
            fragmentManager.beginTransaction().add(permissionReportFragment, REPORT_FRAGMENT_TAG)
                    .commit();
            // commit is asynchronous; executing now attaches the fragment before it is handed to
            // ApplyMultiPermission.
            fragmentManager.executePendingTransactions();
        } else {
            permissionReportFragment = (PermissionReportFragment) fragmentManager.findFragmentByTag(REPORT_FRAGMENT_TAG);
        }
        NormalOperate.getInstance().ApplyMultiPermission(permissionReportFragment);
    }

    /**
     * Returns null if injectIfNeededIn has not run for this activity.
     */
    static PermissionReportFragment get(FragmentActivity activity) {
        return (PermissionReportFragment) activity
                .getSupportFragmentManager().findFragmentByTag(REPORT_FRAGMENT_TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A detached fragment has no activity to pass on, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        PermissionHelper.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
