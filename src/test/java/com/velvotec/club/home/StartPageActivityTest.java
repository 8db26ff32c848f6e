/*
 * Robolectric tests walk through the first start. StartPageActivity is launched as the launcher
 * would launch it, the privacy agreement dialog is found by its "AgreementManager" tag, and the
 * app moves on to HomePageActivity. Before each test the preference stores are cleared and
 * StandIn.pointHosts is called. After each test the online config params are reset to an empty
 * JSON object and StandIn is left, so no state carries over into the next test. launch idles the
 * main looper once, so the dialog has been added before agreementButton looks for it.
 */
package com.velvotec.club.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.business.core.libs.onlineconfig.CyOnlineParams;
import com.business.core.libs.privacy.PrivacyAgreement;
import com.common.prefs.PreferencesFactory;
import com.velvotec.club.R;
import com.velvotec.club.StandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start job: launcher splash, privacy agreement, then the home screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    private static Intent launcherIntent(Context context) {
        // Uses the same action and category that a launcher tap sends.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, StartPageActivity.class);
    }

    private static ActivityController<StartPageActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<StartPageActivity> controller =
                Robolectric.buildActivity(StartPageActivity.class, launcherIntent(app)).setup();
        // Runs the posted work, so the agreement dialog fragment is committed by the time tests
        // look for it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View agreementButton(StartPageActivity activity, int id) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("AgreementManager");
        assertNotNull("the privacy agreement is shown on first start", dialog);
        // requireView throws if the dialog fragment has no view.
        return dialog.requireView().findViewById(id);
    }

    @Before
    public void freshInstall() {
        // the preference stores are process-wide singletons, kept from one test to the next
        PreferencesFactory.clear();
        StandIn.INSTANCE.pointHosts();
    }

    @After
    public void leaveReviewMode() {
        // An empty JSON object replaces whatever online config a test left behind.
        CyOnlineParams.getInstance().updateConfigParams(RuntimeEnvironment.getApplication(), "{}");
        StandIn.INSTANCE.leave();
    }

    @Test
    public void refusingTheAgreementFinishesTheApp() {
        StartPageActivity activity = launch().get();
        // The gray button refuses the agreement.
        agreementButton(activity, R.id.cy_image_gray_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(PrivacyAgreement.isPrivacyAgreementAgreed(activity));
        // Refusing must not open any next screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeingOpensTheHomeScreenAfterTheSplash() {
        StartPageActivity activity = launch().get();
        agreementButton(activity, R.id.cy_image_black_btn).performClick();
        // Moves the clock forward 1500 ms, which the test expects to be enough for the splash to
        // hand on to the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(PrivacyAgreement.isPrivacyAgreementAgreed(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The pager is expected to hold three pages, and the recommend tab must stay hidden.
        assertEquals("home, pindou and mine pages", 3, pager.getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.vt_tab_recommend).getVisibility());
    }

    @Test
    public void aSecondStartRemembersConsentAndGoesStraightOn() {
        // Stores consent before the launch, so the agreement dialog must not appear and the splash
        // goes straight on.
        PrivacyAgreement.setPrivacyAgreementAgreed(RuntimeEnvironment.getApplication(), true);
        StartPageActivity activity = launch().get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AgreementManager"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
