/*
 * A base fragment that ties optional local-broadcast and EventBus subscriptions to its lifecycle,
 * runs lazy data loading once both a view exists and the fragment is marked visible, and passes
 * lifecycle and visibility calls to a FragmentUserVisibleController. Subclasses opt in by
 * overriding registerReceiver (filling the shared filter and returning true), isNeedRegisterBus
 * and doReceive. onCreate subscribes, onDestroyView unsubscribes and drops pending handler work,
 * and onViewCreated subscribes again when a view is rebuilt after a destroy. The controller is fed
 * from onActivityCreated, onResume, onPause and setUserVisibleHint, and answers through
 * onVisibleToUserChanged, which dispatches onVisibleToUser or onHiddenToUser.
 */
package com.common.question.fragment.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.business.app.CyApplication;
import com.business.fragment.FragmentUserVisibleController;
import com.business.model.event.IFragmentEventCall;
import com.business.utils.E;
import com.common.dialog.SimpleLoadingDialog;
import com.common.manager.ReportAgent;
import com.common.prefs.CommonPreferences;
import com.common.prefs.PreferencesFactory;
import com.common.prefs.UserPreferences;

import org.greenrobot.eventbus.EventBus;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

public class BaseFragment extends IFragmentEventCall implements FragmentUserVisibleController.UserVisibleCallback,
        CanScrollVerticallyDelegate, Handler.Callback {
    public boolean firstShowView = true;
    /**
     * Built with this fragment as callback, so messages reach handleMessage below; onDestroyView
     * clears everything still queued on it.
     */
    protected Handler mHandler = new Handler(this);
    protected LocalBroadcastManager localBroadcastManager;
    protected BroadcastReceiver receiver ;
    private FragmentUserVisibleController mController;
    private IActivityBridgeImpl iActivityBridge;
    /**
     * Handed to the registerReceiver hook, which adds the actions it wants; the same instance is
     * used again when onViewCreated subscribes once more.
     */
    private final IntentFilter filter = new IntentFilter();
    private SimpleLoadingDialog mLoadingDialog;
    /**
     * True from onDestroyView until the next onViewCreated, which reads it to tell that
     * subscriptions were dropped and must be made again.
     */
    private boolean fragmentDestroyed = false;
    /**
     * isViewCreated and isUIVisible are consumed and cleared by lazyOnceLoad; viewEverCreated is
     * only ever set.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;
    private boolean viewEverCreated;
    /**
     * Also set from outside through setDestroyView; isAlive reads it.
     */
    private boolean isDestroyView = false;

    /**
     * The receiver and controller are built here, so both exist before onCreate and before any
     * visible hint arrives.
     */
    public BaseFragment() {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Drops broadcasts that arrive with no view, while detached, or with a null intent
                // or empty action, so doReceive may touch views directly.
                if (getView() != null && isAdded() && intent != null && !TextUtils.isEmpty(intent.getAction())) {
                    doReceive(intent);
                }
            }
        };
        mController = new FragmentUserVisibleController(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application instance, so the manager does not depend on the host activity.
        localBroadcastManager = LocalBroadcastManager.getInstance(CyApplication.instance());
        // The hook returns false by default, so nothing is registered unless a subclass fills the
        // filter and returns true.
        if (registerReceiver(filter)) {
            localBroadcastManager.registerReceiver(receiver, filter);
        }
        if (isNeedRegisterBus()) {
            invokeEventBus();
        }
    }

    @SuppressWarnings("unused")
    public boolean isNeedRegisterBus() {
        return false;
    }

    @SuppressWarnings("unused")
    protected boolean registerReceiver(IntentFilter filter) {
        return false;
    }

    @SuppressWarnings("unused")
    protected void doReceive(Intent intent) {

    }

    @SuppressWarnings("unused")
    public void invokeEventBus() {
        // The check means a second call, as onViewCreated may make, does not register the same
        // subscriber again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Asks the first child of the activity's content view to have window insets applied again;
     * called on every onViewCreated.
     */
    protected void initText() {
        if (getActivity() != null) {
            ViewGroup view = getActivity().findViewById(android.R.id.content);
            if (view.getChildCount() > 0) {
                ViewGroup rootView = (ViewGroup) view.getChildAt(0);
                if (rootView != null) {
                    ViewCompat.requestApplyInsets(rootView);
                }
            }
        }
    }

    /**
     * For extra receivers beyond the built-in one; needs onCreate to have set
     * localBroadcastManager, and a null receiver is ignored.
     */
    protected void registerLocalBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver != null)
            localBroadcastManager.registerReceiver(receiver, filter);
    }

    protected void unregisterLocalBroadcastReceiver(BroadcastReceiver receiver) {
        if (receiver != null)
            localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 点击事件回调
     *
     * @param buttonId id
     */
    @SuppressWarnings("unused")
    public void onMiddleButtonClicked(int buttonId) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The bridge is kept only when the host implements IActivityBridgeImpl; otherwise the
        // field is left as it was.
        if (context instanceof IActivityBridgeImpl)
            iActivityBridge = (IActivityBridgeImpl) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismissed and dropped so a later showLoadingDialog builds a new dialog for the next
        // activity.
        hideLoadingDialog();
        mLoadingDialog = null;
    }

    /**
     * 显示正在请求态的Dialog
     */
    public void showLoadingDialog() {
        // The dialog is created lazily for the current activity; any exception while building or
        // showing it is caught, so this call never throws.
        try {
            if (mLoadingDialog == null && getActivity() != null) {
                mLoadingDialog = new SimpleLoadingDialog(getActivity());
            }
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 取消正在请求态的Dialog
     */
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * 显示空视图
     *
     * @param isShown 是否显示空视图
     */
    protected void showEmptyView(boolean isShown) {
        // Does nothing when there is no view or the layout has no view with id android.R.id.empty.
        if (getView() != null) {
            View emptyView = getView().findViewById(android.R.id.empty);
            if (emptyView != null) {
                emptyView.setVisibility(isShown ? View.VISIBLE : View.GONE);
            }
        }
    }


    /**
     * Fully qualified class name, e.g. "com.a.HomeFragment" for that class.
     */
    protected String getReqPrefix() {
        return getClass().getName();
    }


    /**
     * Fragment是否已经被销毁
     *
     * @return boolean
     */
    public boolean isFragmentDestroyed() {
        return fragmentDestroyed;
    }

    @Override
    public void onDestroyView() {
        // Flags are set first so isFragmentDestroyed and isAlive already report the destroyed
        // state during the rest of teardown.
        fragmentDestroyed = true;
        isDestroyView = true;
        super.onDestroyView();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        unregisterEventBus();
        // A null token removes every pending callback and message, so none runs against the
        // destroyed view.
        mHandler.removeCallbacksAndMessages(null);
    }

    protected CommonPreferences getCommonPref() {
        return PreferencesFactory.getCommonPref();
    }

    protected UserPreferences getUserPref() {
        return PreferencesFactory.getUserPref();
    }


    @Override
    public boolean canScrollVertically(int i) {
        return false;
    }


    /**
     * 隐藏软键盘
     */
    protected void hideKeyBoard() {
        // Uses the focused view's window token; with no focused view the keyboard is left alone.
        if (getActivity() == null) {
            return;
        }
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lets callers change what isAlive reports without a real view teardown.
     */
    public void setDestroyView(boolean isDestroyView) {
        this.isDestroyView = isDestroyView;
    }

    protected boolean isDestroyView() {
        return isDestroyView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mController.activityCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        mController.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mController.pause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isUIVisible = true;
            lazyOnceLoad();
        } else {
            isUIVisible = false;
        }
        mController.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setWaitingShowToUser(boolean waitingShowToUser) {
        mController.setWaitingShowToUser(waitingShowToUser);
    }

    @Override
    public boolean isWaitingShowToUser() {
        return mController.isWaitingShowToUser();
    }

    @Override
    public boolean isVisibleToUser() {
        return mController.isVisibleToUser();
    }

    /**
     * Sets the hint on Fragment directly, skipping this class's override, so neither lazyOnceLoad
     * nor the controller runs again.
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser)
            onActionPageOpen();
        if (isVisibleToUser) {
            onVisibleToUser();
        } else {
            onHiddenToUser();
        }
    }

    public void onVisibleToUser() {

    }

    public void onHiddenToUser() {

    }

    protected boolean isFinished() {
        // True once any of activity, view or attachment is gone; the inverse of a looser check
        // than isAlive.
        return getActivity() == null || getView() == null || !isAdded();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initText();
        if (fragmentDestroyed) {
            if (localBroadcastManager != null && registerReceiver(filter)) {
                localBroadcastManager.registerReceiver(receiver, filter);
            }
            if (isNeedRegisterBus()) {
                invokeEventBus();
            }
        }
        fragmentDestroyed = false;
        isDestroyView = false;
        isViewCreated = true;
        viewEverCreated = true;
        lazyOnceLoad();
    }

    /**
     * Example: a true hint arrives before the view, so setUserVisibleHint sets isUIVisible but
     * isViewCreated is false and nothing runs; onViewCreated then sets both, and lazyLoadData runs
     * once here.
     */
    private void lazyOnceLoad() {
        // lazyLoadData needs both flags and then clears them, so it runs again only after a new
        // view and a new visible hint. Because isUIVisible is now false, visibleLoadData is
        // skipped in that same call. viewEverCreated is never cleared, so visibleLoadData runs on
        // each later visible hint.
        if (isViewCreated && isUIVisible) {
            lazyLoadData();
            isViewCreated = false;
            isUIVisible = false;
        }
        if (viewEverCreated && isUIVisible) {
            visibleLoadData();
        }
    }

    /**
     * Empty hook, run on each visible hint once any view has been created.
     */
    @SuppressWarnings("unused")
    protected void visibleLoadData() {}


    /**
     * Asks the input method to show the keyboard for the given view; does nothing without an
     * activity.
     */
    protected void showKeyBoard(View view) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }



    /**
     * Toggles rather than shows, so a keyboard already open may be hidden.
     */
    protected void showKeyBoard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Default only passes the simple class name plus " lazyLoadData" to E.e; subclasses override
     * it to load data.
     */
    protected void lazyLoadData() {
        E.e(this.getClass().getSimpleName() + " lazyLoadData");
    }

    public boolean isAlive() {
        // Requires a view, no removal in progress, attachment, an activity and isDestroyView
        // false; stricter than isFinished.
        return getView() != null && !isRemoving() && isAdded() && getActivity() != null && !isDestroyView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public String getEventKey() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onActionPageOpen(String source) {
        this.onActionEvent(getEventKey(), source);
    }

    @Override
    public void onActionParam(String param) {
        this.onActionEvent(getEventKey(), param);
    }

    @Override
    public void onActionEvent(String eventId, String param) {
        ReportAgent.instance().onEvent(eventId, param);
    }
}
