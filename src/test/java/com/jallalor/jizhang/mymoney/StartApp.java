/*
 * Launches the manifest's launcher activity under Robolectric against a freshly started server and
 * dumps the resulting screen to standard output. start sets the base-URL system property before
 * building the activity, and its finally block clears it and stops the server even when the launch
 * fails. print walks the view tree depth first, once for the activity window and once for each
 * dialog still showing.
 */
package com.jallalor.jizhang.mymoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * The start command (mvn -B test -Dtest=StartApp): the host's part only. It starts the server
 * stand-in, points the app's base URL at it, asks the package manager for the manifest's launcher
 * activity, launches it and prints what the screen shows: each visible view with its id, and the
 * text of the visible texts, for the activity and for any dialog shown over it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts outside the try, so if it fails to start there is nothing to clear or
        // stop.
        AppServer server = AppServer.start();
        System.setProperty(ApiUrlProvider.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // asSubclass throws if the resolved class is not an Activity, so that failure comes
            // before any launch.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            System.out.println("server: " + server.baseUrl());
            System.out.println("launcher: " + info.activityInfo.name);

            Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
            // Idling runs the main-thread tasks already due, so the printed tree includes what
            // setup posted.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), activity.getResources(), "  ");
            // The shown-dialogs list can hold dialogs that were since dismissed, hence the
            // isShowing check.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("dialog:");
                    print(dialog.getWindow().getDecorView(), activity.getResources(), "  ");
                }
            }
        } finally {
            System.clearProperty(ApiUrlProvider.BASE_URL_PROPERTY);
            server.stop();
        }
    }

    private static void print(View view, Resources resources, String indent) {
        // A view that is not visible returns before its children, so its whole subtree is left
        // out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + resources.getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        String text = "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text = " \"" + ((TextView) view).getText() + "\"";
        }
        // Views with neither id nor text print nothing, but their children still get a deeper
        // indent, so the indent follows tree depth.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), resources, indent + "  ");
            }
        }
    }
}
