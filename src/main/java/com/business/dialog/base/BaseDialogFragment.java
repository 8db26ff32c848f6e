/*
 * Base dialog fragment that shows itself in a host activity by tag, can listen to local
 * broadcasts, and cleans up its receiver when closed. A subclass opts into broadcasts by adding
 * actions to the filter and returning true from registerReceiver. onCreate then registers the
 * shared receiver. That receiver closes the dialog on the finish action and passes every other
 * action to doReceive. dismissAllowingStateLoss and onDestroy both unregister the receiver. show
 * settles clashes with a fragment already under the same tag before adding this one, and isAlive
 * gates work such as hideKeyBoard once the view is gone.
 */
package com.business.dialog.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.business.FunctionCore;
import com.business.dialog.IDialogEventCall;
import com.business.dialog.JKDialogManager;
import com.business.utils.ActivityUtils;

public class BaseDialogFragment extends IDialogEventCall implements View.OnClickListener {
    public static final String TAG = "BaseDialogFragment";
    /**
     * Filled by a subclass's registerReceiver override, and registered only when that override
     * returns true.
     */
    private final IntentFilter filter = new IntentFilter();
    protected LocalBroadcastManager localBroadcastManager;
    /**
     * Action names match ignoring case. Either casing of the finish action closes the dialog, and
     * any other action that reaches here goes to doReceive.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {
            if ("receiver_finish_activity".equalsIgnoreCase( intent.getAction( ) )) {
                closeDialog( );
            } else {
                doReceive( intent );
            }
        }
    };
    /**
     * Set when the view is torn down, so isAlive reports false even while the other checks still
     * pass.
     */
    private boolean isDestroyView = false;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The style has to be set here, before onCreateDialog builds the dialog, or the theme
        // would not apply.
        setStyle( STYLE_NORMAL, getDialogTheme( ) );
        localBroadcastManager = LocalBroadcastManager.getInstance( FunctionCore.getApp( ) );
        // Registration happens only if the subclass opts in; unregisterReceiver copes with the
        // case where it never did.
        if (registerReceiver( filter )) {
            localBroadcastManager.registerReceiver( receiver, filter );
        }
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        // without a dialog the fragment is shown as a plain fragment
        if (getDialog( ) == null) {
            setShowsDialog( false );
        }
        super.onActivityCreated( savedInstanceState );
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        Dialog dialog = super.onCreateDialog( savedInstanceState );
        // The window may be null, and then neither the animation nor the background is touched.
        if (dialog.getWindow( ) != null) {
            if (getAnimationId( ) > 0) {
                dialog.getWindow( ).setWindowAnimations( getAnimationId( ) );
            }
            // Colour 0 is fully transparent, so only the content view's own background shows.
            dialog.getWindow( ).setBackgroundDrawable( new ColorDrawable( 0 ) );
        }
        return dialog;
    }

    /**
     * If the direct dismiss throws, this falls back to removing the fragment by tag through the
     * activity's fragment manager. Without an activity it does nothing more.
     */
    public void closeDialog( String tag ) {
        try {
            dismissAllowingStateLoss( );
        } catch (Exception e) {
            if (getActivity( ) != null) {
                dismissDialogFragment( getActivity( ).getSupportFragmentManager( ), tag );
            }
        }
    }

    /**
     * Failures are swallowed, so callers get no sign that the dialog stayed open.
     */
    public void closeDialog() {
        try {
            dismissAllowingStateLoss( );
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Unregisters first so that no broadcast reaches doReceive while the dialog is being
        // dismissed.
        unregisterReceiver( );
        super.dismissAllowingStateLoss( );
    }

    @Override
    public void onDestroy() {
        unregisterReceiver( );
        super.onDestroy( );
    }

    /**
     * Called from both dismissal and onDestroy. Clearing the manager reference turns the second
     * call into a no-op, and any exception from unregistering is ignored.
     */
    private void unregisterReceiver() {
        try {
            if (localBroadcastManager != null) {
                localBroadcastManager.unregisterReceiver( receiver );
            }
            localBroadcastManager = null;
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        isDestroyView = true;
        super.onDestroyView( );
    }

    /**
     * True only while the view exists, the fragment is added and not being removed, it has an
     * activity, and onDestroyView has not run.
     */
    public boolean isAlive() {
        return getView( ) != null &&
                !isRemoving( ) &&
                isAdded( ) &&
                getActivity( ) != null && !isDestroyView;

    }

    /***
     * 软键盘隐藏
     */
    protected void hideKeyBoard() {
        try {
            final FragmentActivity activity = getActivity( );
            if (null == activity) {
                return;
            }

            if (ActivityUtils.isActivityDead( activity )) {
                return;
            }
            if (!isAlive( )) {
                return;
            }
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService( Context.INPUT_METHOD_SERVICE );
            if (imm == null) {
                return;
            }
            // With no focused view there is no window token to pass, so the soft input is toggled
            // instead. It is toggled only while an input is accepting text, so a closed keyboard
            // is not opened.
            final View currentFocus = activity.getCurrentFocus( );
            if (null == currentFocus) {
                if (imm.isAcceptingText( )) {
                    imm.toggleSoftInput( InputMethodManager.HIDE_NOT_ALWAYS, 0 );
                }
            } else {
                imm.hideSoftInputFromWindow( currentFocus.getWindowToken( ), 0 );
            }
        } catch (Exception e) {
            e.printStackTrace( );
        }
    }

    /**
     * Hook for actions other than the finish action that the subclass's filter matches; empty by
     * default.
     */
    protected void doReceive( Intent intent ) {

    }

    /**
     * Subclasses add actions to filter and return true to have the receiver registered in
     * onCreate; the default keeps broadcasts off.
     */
    public boolean registerReceiver( IntentFilter filter ) {
        return false;
    }

    /**
     * Default theme; subclasses override it to change how the dialog window looks.
     */
    public int getDialogTheme() {
        return android.R.style.Theme_Translucent_NoTitleBar;
    }

    /**
     * Values of 0 or below leave the window's default animation in place.
     */
    public int getAnimationId() {
        return 0;
    }

    public void addToQueue() {
        // Enqueues this dialog with JKDialogManager using type 1.
        addToQueue( 1 );
    }

    public void addToQueue( int type ) {
        JKDialogManager.addToQueue( type, this );
    }

    public void show( FragmentActivity fragmentActivity, String tag ) {
        // Defaults exclusive and ignoreRepeat to true.
        show( fragmentActivity, tag, true );
    }

    public void show( FragmentActivity fragmentActivity, String tag, boolean exclusive ) {
        show( fragmentActivity, tag, exclusive, true );
    }

    /**
     * Example: if a fragment already exists under tag and ignoreRepeat is false, the old one is
     * shown again if hidden and this instance is not added. If ignoreRepeat is true, the old one
     * is removed and this one is added.
     */
    public void show( final FragmentActivity fragmentActivity, final String tag, final boolean exclusive, boolean ignoreRepeat ) {
        // Finishing or dead activities are skipped silently.
        if (fragmentActivity != null && !fragmentActivity.isFinishing( )) {
            if (ActivityUtils.isActivityDead( fragmentActivity )) {
                return;
            }
            try {
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager( );
                BaseDialogFragment oldDialog = (BaseDialogFragment) fragmentManager.findFragmentByTag( tag );
                if (oldDialog != null) {
                    if (!ignoreRepeat) {
                        if (oldDialog.isHidden( )) {
                            fragmentManager.beginTransaction( ).show( oldDialog ).commitAllowingStateLoss( );
                        }
                        return;
                    } else {
                        try {

                            fragmentManager.beginTransaction( ).remove( oldDialog ).commitAllowingStateLoss( );
                        } catch (Exception e) {
                            e.printStackTrace( );
                        }
                    }
                }
                // Keeps the same instance from being added twice or while it is on its way out.
                if (!isAdded( ) && !isRemoving( ) && !isDetached( )) {

                    // When exclusive is true, the add is committed allowing state loss. Otherwise
                    // DialogFragment.show commits normally, which throws IllegalStateException
                    // once the activity's state is saved.
                    if (exclusive) {
                        fragmentManager.beginTransaction( ).add( this, tag ).commitAllowingStateLoss( );
                    } else {
                        show( fragmentManager, tag );
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace( );
                // Only the show path is retried, since its normal commit is what can fail. The
                // retry repeats the tag check and then adds with commitAllowingStateLoss.
                if (!exclusive) {
                    try {
                        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager( );
                        if (fragmentManager != null) {
                            BaseDialogFragment oldDialog = (BaseDialogFragment) fragmentManager.findFragmentByTag( tag );
                            if (oldDialog != null) {
                                if (!ignoreRepeat) {
                                    if (oldDialog.isHidden( )) {
                                        fragmentManager.beginTransaction( ).show( oldDialog ).commitAllowingStateLoss( );
                                    }
                                    return;
                                } else {
                                    fragmentManager.beginTransaction( ).remove( oldDialog ).commitAllowingStateLoss( );
                                }
                            }
                            fragmentManager.beginTransaction( ).add( this, tag ).commitAllowingStateLoss( );
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace( );
                    }

                }
            } catch (Exception e) {
                e.printStackTrace( );
            }
        }
    }

    /**
     * Nothing is committed when no fragment matches tag.
     */
    public static void dismissDialogFragment( FragmentManager manager, String tag ) {
        FragmentTransaction ft = manager.beginTransaction( );
        Fragment dialogFragment = manager.findFragmentByTag( tag );
        if (dialogFragment != null) {
            ft.remove( dialogFragment );
            ft.commitAllowingStateLoss( );
        }
    }

    @Override
    public void onClick( View v ) {

    }
}
