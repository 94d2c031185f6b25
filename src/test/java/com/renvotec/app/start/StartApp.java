package com.renvotec.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The host's start: opens the manifest's launcher activity under Robolectric with the manifest's Application class
 * and prints each screen it reaches (activity, visible texts, open dialog). Then it clicks, one after the other, the
 * views whose text is given in -Dstart.click="Text one,Text two" and prints each screen that follows.
 * It creates none of the app's classes itself. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("== the manifest names no launcher activity");
            return;
        }
        Activity current = open(main.setClassName(app, launchers.get(0).activityInfo.name));
        String clicks = System.getProperty("start.click", "");
        for (String text : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
            View target = find(root(current), text.trim());
            if (target == null) {
                System.out.println("== no view shows \"" + text.trim() + "\"");
                break;
            }
            System.out.println("== click \"" + text.trim() + "\"");
            target.performClick();
            current = follow(current);
        }
    }

    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return follow(controller.get());
        } catch (ClassNotFoundException e) {
            System.out.println("== activity not in the build: " + intent.getComponent().getClassName());
            return null;
        }
    }

    /** Prints the screen, then opens the activity that it started, if any, and so on. */
    private Activity follow(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && activity != null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        Activity opened = open(next);
        return opened == null ? activity : opened;
    }

    private static View root(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    private static void print(Activity activity) {
        if (activity == null) {
            return;
        }
        System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        System.out.print(out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            StringBuilder dialogTexts = new StringBuilder();
            texts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.print(dialogTexts);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable == null ? view : clickable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
