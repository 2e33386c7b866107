/*
 * Runs the app's launch path inside one JUnit method and prints every visible view of each screen
 * it reaches. launch starts the stub server, builds SplashActivity and taps agree on the agreement
 * dialog if one is showing. It then waits until either a different dialog is the latest or the
 * splash has queued a started activity. A showing follow-up dialog is cancelled as the update
 * offer. The queued Intent is then resolved to an Activity class and built with that same Intent.
 * show and dump lay the content view out at 480 by 800 px and walk it depth first.
 */
package com.elvitro.hiproj.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvitro.hiproj.android.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;

import testsupport.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, on Robolectric, against the stub server: the launcher SplashActivity from the
 * manifest, then the screens it opens. A user's taps are made for it (agree to the privacy agreement, skip an
 * offered update) and each screen's views are printed.
 * java -cp target/test-classes:target/classes:$(cat target/test-classpath.txt) com.elvitro.hiproj.android.AppLauncher
 * (not a *Test class, so Surefire leaves it alone; main() runs the one method below through JUnitCore.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        // Set before JUnitCore creates the Robolectric runner, so the property is already in place
        // when the run starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit code is 0 only when the single launch method passed, so a calling script can
        // test it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws ClassNotFoundException {
        Server.start();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        show(splash.get());
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            System.out.println("== privacy agreement dialog: tapping agree");
            dump(agreement.getWindow().getDecorView(), "  ");
            agreement.findViewById(R.id.dialog_agreement_agreeButton).performClick();
        }
        // A new latest dialog means the splash moved on to another dialog. A queued activity means
        // it went straight to the next screen. Either one ends the wait.
        Server.await(() -> ShadowDialog.getLatestDialog() != agreement
                || shadowOf(splash.get()).peekNextStartedActivity() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // When no new dialog appeared, update is the same object as agreement, null included, and
        // the branch is skipped. update.isShowing is reached only when update differs from
        // agreement.
        if (update != agreement && update.isShowing()) {
            System.out.println("== update dialog: tapping continue without the update");
            dump(update.getWindow().getDecorView(), "  ");
            update.findViewById(R.id.tv_update_cancel).performClick();
            Server.await(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        }
        // Unlike the peek calls used in the waits, getNextStartedActivity takes the queued Intent
        // off the queue.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The class named in the Intent's component is loaded by reflection, so whichever screen
        // the splash chose is built with its own extras. A class that is not an Activity fails in
        // asSubclass.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(screen, next).setup().get();
        Server.await(() -> true);
        show(main);
    }

    private static void show(Activity activity) {
        View root = activity.findViewById(android.R.id.content);
        // Exact 480 by 800 px specs give every view a size and position before dump prints it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("== " + activity.getClass().getSimpleName());
        dump(root, "  ");
    }

    private static void dump(View view, String indent) {
        // An invisible or gone view is skipped together with all its children, so the printout
        // holds only views that would be on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses of TextView, such as Button and EditText, also print their text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
