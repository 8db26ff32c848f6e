/*
 * Boots the app under Robolectric against a locally started CyStandInServer and saves a PNG of the
 * screen reached after a first launch. launch resolves the manifest's launcher activity and clicks
 * the button that agreeButton finds. It then follows the one activity started from the splash,
 * runs the looper and draws the decor view into a bitmap. The cy.host.override property is set
 * before the launcher is built and cleared in finally together with stopping the server, so the
 * address never outlives this test.
 */
package com.velvotec.club;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvotec.club.standin.CyStandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app" for a human: starts the stand-in for the app's servers, points the app's hosts at it
 * (cy.host.override), boots the Application and the manifest's launcher activity under Robolectric,
 * agrees to the privacy agreement as a user would, waits out the splash and writes a screenshot of the
 * screen it reaches to target/screenshots/launch.png. Not matched by surefire's default includes, so it
 * only runs when asked for:  mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        CyStandInServer server = CyStandInServer.start(0);
        System.setProperty("cy.host.override", server.baseUrl());
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
            assertNotNull("no launcher activity in the manifest", launcher);
            // The launcher is resolved from the intent filter rather than named, and asSubclass
            // throws ClassCastException if that class is not an Activity.
            Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            main.setClassName(app, cls.getName());
            Activity activity = Robolectric.buildActivity(cls, main).setup().get();
            // setup only brings the activity to resumed; idling the main looper lets the work it
            // posted run before the agreement dialog is looked for.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Application " + app.getClass().getName() + " started, launcher " + cls.getName() + " resumed");

            // agreeButton gives null when no fragment tagged AgreementManager with a created view
            // is present, and the launch then goes on without a click.
            View agree = agreeButton(activity);
            if (agree != null) {
                agree.performClick();
                System.out.println("privacy agreement shown; agreed");
            }
            // The splash gets 1.5 s of looper time. Only the first activity it started is
            // followed, and only if it started one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(nextCls, next).setup().get();
                System.out.println(nextCls.getName() + " opened after the splash");
            }
            // 40 rounds of idle plus a 100 ms sleep give about 4 s. Answers from other threads
            // land on the main looper only once posted and idled.
            for (int i = 0; i < 40; i++) { // lets the stand-in's answers reach the screen
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View decor = activity.getWindow().getDecorView();
            // The decor view's size comes from the w360dp-h780dp qualifier; a zero width or height
            // would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/launch.png");
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("stand-in servers at " + server.baseUrl() + "; screenshot: " + out.getAbsolutePath());
        } finally {
            System.clearProperty("cy.host.override");
            server.stop();
        }
    }

    /**
     * Only a FragmentActivity has a support fragment manager, so other activities yield null, as
     * does a dialog whose view is not created yet.
     */
    private static View agreeButton(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        androidx.fragment.app.Fragment dialog =
                ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("AgreementManager");
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.cy_image_black_btn);
    }
}
