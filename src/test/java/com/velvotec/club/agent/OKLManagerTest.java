package com.velvotec.club.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.business.core.libs.onlineconfig.CyOnlineParams;
import com.business.model.ICommResult;
import com.common.prefs.PreferencesFactory;
import com.common.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One-key login switched on, but the carrier service answers "not available": the app falls back. */
@RunWith(RobolectricTestRunner.class)
public class OKLManagerTest {

    @Before
    public void oneKeyLoginSwitchedOn() throws InterruptedException {
        PreferencesFactory.clear();
        // CyApplication's own load of the online params runs on a thread; let it finish first
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("online-params".equals(t.getName())) {
                t.join();
            }
        }
        CyOnlineParams.getInstance().updateConfigParams(RuntimeEnvironment.getApplication(),
                "{\"one_key_login_switch\":\"1\"}");
    }

    @After
    public void switchOff() {
        CyOnlineParams.getInstance().updateConfigParams(RuntimeEnvironment.getApplication(), "{}");
    }

    @Test
    public void unavailableServiceSendsNoPhoneSuccessAndLetsTheCallerGoOn() {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> phoneSuccess = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                phoneSuccess.add(intent);
            }
        }, new IntentFilter(Constants.BroadCastEvent.ACTION_PHONE_GET_SUCCESS));
        OKLManager okl = OKLManager.instance();
        int[] callerWentOn = {0};

        okl.startPreInit();
        shadowOf(Looper.getMainLooper()).idle();
        okl.startPreInit(new ICommResult() {
            @Override public void onSuccess() {
                callerWentOn[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        okl.toastInfo();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(okl.onInitSuccess());
        assertFalse(okl.isPreGePhoneSuccess());
        assertEquals(0, phoneSuccess.size());
        assertEquals(1, callerWentOn[0]);
        // ToastUtils shows its text in its own view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("一键登录初始化失败", toast.getText().toString());
    }
}
