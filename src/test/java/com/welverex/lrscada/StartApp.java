/*
 * The launcher activity comes from the package manager and is started the way a user would start
 * it. Its visible views are printed as a tree of ids and texts. With login set, the helper taps
 * through the agreement and the form, waits for the next screen to be requested, starts it and
 * prints it. With a tab as well, it taps that tab by resource name and prints the screen again.
 */
package com.welverex.lrscada;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not one of the tests): starts the stub server, opens the app from
 * its launcher and prints each visible view's id and text. With -Dlogin=name:password it also
 * accepts the agreement, logs in and prints the next screen; with -Dtab=tab_device (tab_maintain,
 * tab_report, tab_my) it then opens that tab and prints it.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is taken from the launch intent's component, so it always follows
        // whatever the manifest declares as launcher.
        Activity screen = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        settle();
        print(screen);
        String login = System.getProperty("login");
        // The value is split at the first colon, so "a:b:c" gives name "a" and password "b:c". A
        // value without a colon skips the login steps.
        if (login != null && login.contains(":")) {
            // The agreement dialog is tapped only if one is showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                click(dialog.findViewById(R.id.btn_agree));
            }
            click(screen.findViewById(R.id.ly_choose_agreement));
            ((EditText) screen.findViewById(R.id.login_name)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) screen.findViewById(R.id.login_password)).setText(login.substring(login.indexOf(':') + 1));
            click(screen.findViewById(R.id.btn_login));
            // peekNextStartedActivity does not remove the intent, so getNextStartedActivity below
            // can still take it.
            waitUntil("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent next = shadowOf(app).getNextStartedActivity();
            Activity home = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            settle();
            print(home);
            String tab = System.getProperty("tab");
            if (tab != null) {
                // getIdentifier turns a name such as tab_device into its view id in the app's
                // package.
                click(home.findViewById(home.getResources().getIdentifier(tab, "id", home.getPackageName())));
                settle();
                print(home);
            }
        }
    }

    private void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        // The condition turns true only after 1.5 s, so this just runs the main looper for that
        // long, well within waitUntil's 10 s limit.
        waitUntil("replies", () -> System.currentTimeMillis() > end);
    }

    private void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTree(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getSimpleName());
            printTree(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private void printTree(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids carry 0x7f in their top byte, so only the app's own ids are named;
        // framework ids and views without an id print no name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // A view is printed only if it has a name or non-empty text, but its children are visited
        // in either case.
        if (id != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text == null ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                printTree(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
