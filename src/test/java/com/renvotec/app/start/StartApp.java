package com.renvotec.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.drawerlayout.widget.DrawerLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The host's start: opens the manifest's launcher activity under Robolectric with the manifest's Application class
 * and prints each screen it reaches (activity, visible texts, open dialog). Then it clicks, one after the other, the
 * views whose text is given in -Dstart.click="Text one,Text two" and prints each screen that follows.
 * It creates none of the app's classes itself. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The controller of each activity opened, to move it through its lifecycle. */
    final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.LinkedHashMap<>();
    /** Each screen started for a result: its request, and the request's caller. */
    private final java.util.Map<Object, Object> callers = new java.util.HashMap<>();
    /** Each screen started without a result request, and the screen that started it. */
    private final java.util.Map<Activity, Activity> openers = new java.util.HashMap<>();

    @Test
    public void start() {
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            System.out.println("== uncaught in " + thread.getName() + ":");
            error.printStackTrace(System.out);
        });
        Activity current = launch();
        String clicks = System.getProperty("start.click", "");
        for (String text : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
            Activity next = click(current, text.trim());
            if (next == null) {
                break;
            }
            current = next;
        }
    }

    /** Opens the manifest's launcher activity and follows the screens it opens; returns the last one. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("== the manifest names no launcher activity");
            return null;
        }
        return open(main.setClassName(app, launchers.get(0).activityInfo.name));
    }

    /** Clicks the view showing the text (or so described) and follows what it opens; null when no view shows it. */
    public Activity click(Activity current, String text) {
        if (text.equals("key:back")) {
            // The back key: the screen handles it; one that finishes gives way to the last one still open.
            System.out.println("== press back");
            ((androidx.activity.ComponentActivity) current).getOnBackPressedDispatcher().onBackPressed();
            Activity shown = back(follow(current));
            Activity last = shown;
            for (Activity open : controllers.keySet()) {
                last = shown != null && shown.isFinishing() && !open.isFinishing() ? open : last;
            }
            return last == shown ? shown : follow(last);
        }
        if (text.startsWith("keys:")) {
            // A hardware keyboard (or a keyboard-wedge barcode scanner) types the text and presses Enter.
            System.out.println("== keys \"" + text.substring(5) + "\" and Enter");
            android.view.KeyCharacterMap keys = android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD);
            for (android.view.KeyEvent event : keys.getEvents(text.substring(5).toCharArray())) {
                current.dispatchKeyEvent(event);
            }
            current.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            current.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
            return back(follow(current));
        }
        if (text.startsWith("swipe:") || text.startsWith("tap:")) {
            // "swipe:Text" drags the view showing the text to the left with the finger; "tap:Text" touches it.
            View view = shown(root(current), text.substring(text.indexOf(':') + 1));
            if (view == null) {
                System.out.println("== no view shows \"" + text + "\"");
                return null;
            }
            System.out.println("== " + text.replace(":", " \"") + "\"");
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            long time = android.os.SystemClock.uptimeMillis();
            View window = root(current);
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // The finger first moves a little (as a real one, before a pager would take the drag), then all the way.
            float distance = text.startsWith("swipe:") ? 400 : 0;
            for (float step : distance > 0 ? new float[]{android.view.ViewConfiguration.get(current).getScaledTouchSlop() * 1.5f, distance / 2, distance} : new float[0]) {
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_MOVE, x - step, y, 0));
            }
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_UP, x - distance, y, 0));
            return back(follow(current));
        }
        if (text.contains("=")) {
            // "Hint=value" types the value into the field showing that hint.
            String hint = text.substring(0, text.indexOf('='));
            android.widget.EditText field = field(root(current), hint);
            if (field == null) {
                System.out.println("== no field shows the hint \"" + hint + "\"");
                return null;
            }
            System.out.println("== type \"" + text.substring(hint.length() + 1) + "\" into \"" + hint + "\"");
            field.setText(text.substring(hint.length() + 1));
            return follow(current);
        }
        if (text.matches("menu:-?[0-9]+")) {
            // "menu:ID" chooses the options menu item of that id (an icon without a title, an overflow item).
            System.out.println("== choose menu item " + text.substring(5));
            shadowOf(current).clickMenuItem(Integer.parseInt(text.substring(5)));
            return back(follow(current));
        }
        // "long:Text" long-clicks the view showing the text.
        boolean longClick = text.startsWith("long:");
        text = longClick ? text.substring(5) : text;
        View target = find(root(current), text);
        if (target == null) {
            for (View drawer : closedDrawers(root(current))) {
                target = target == null ? find(drawer, text) : target;
            }
        }
        // "menu:Title" chooses the item of a toolbar's menu (its overflow too) with that title.
        if (text.startsWith("menu:") && menuItem(root(current), text.substring(5))) {
            System.out.println("== menu item \"" + text.substring(5) + "\"");
            return back(follow(current));
        }
        if (target == null) {
            target = scrollTo(root(current), text);
        }
        if (target == null && menuItem(root(current), text)) {
            System.out.println("== menu item \"" + text + "\"");
            return back(follow(current));
        }
        if (target == null) {
            System.out.println("== no view shows \"" + text + "\"");
            return null;
        }
        System.out.println("== click \"" + text + "\"");
        if (longClick) {
            target.performLongClick();
        } else if (target.getParent() instanceof AdapterView && !target.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        return back(follow(current));
    }

    /** The last request for a result that another app (gallery, camera) would answer. */
    public ShadowActivity.IntentForResult asked;

    /** Hands the screen the result the other app asked last would give, and follows what it opens. */
    public Activity answer(Activity current, int resultCode, Intent data) {
        shadowOf(current).receiveResult(asked.intent, resultCode, data);
        return back(follow(current));
    }

    /** The screen is made again, as after the device is turned, and shown; returns the new one. */
    public Activity recreate(Activity current) {
        ActivityController<? extends Activity> controller = controllers.remove(current).recreate();
        controllers.put(controller.get(), controller);
        return follow(controller.get());
    }

    /** A finished screen hands its result to the screen that started it for one, which shows again. */
    private Activity back(Activity activity) {
        if (activity != null && activity.isFinishing() && openers.containsKey(activity)) {
            // A screen started without a result request goes back to its opener, which stops and starts again.
            Activity opener = openers.remove(activity);
            controllers.get(opener).pause().stop().restart().resume();
            return back(follow(opener));
        }
        if (activity == null || !activity.isFinishing() || !callers.containsKey(activity)) {
            return activity;
        }
        ShadowActivity.IntentForResult forResult = (ShadowActivity.IntentForResult) callers.remove(activity);
        Activity caller = (Activity) callers.remove(forResult);
        shadowOf(caller).receiveResult(forResult.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        return back(follow(caller));
    }

    private ShadowActivity.IntentForResult outside;
    private Activity outsideCaller;

    /** Answers the last request for a result made to another app's screen, as that screen would; the screen that asked. */
    public Activity answer(int resultCode, Intent data) {
        shadowOf(outsideCaller).receiveResult(outside.intent, resultCode, data);
        return back(follow(outsideCaller));
    }

    /** Goes back to a screen that another one covered and that finished: it stops and starts again, as it does behind the other. */
    public Activity returnTo(Activity below) {
        controllers.get(below).pause().stop().restart().resume();
        return follow(below);
    }

    public Activity open(Intent intent) {
        Activity created = create(intent);
        return created == null ? null : follow(created);
    }

    private Activity create(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            System.out.println("== activity not in the build: " + intent.getComponent().getClassName());
            return null;
        }
    }

    /**
     * Prints the screen, then opens the activity that it started, if any, and so on. An activity started for a result
     * that finishes at once hands its result back to its caller, which then goes on.
     */
    public Activity follow(Activity activity) {
        settle(activity);
        print(activity);
        // A finished activity goes through the rest of its lifecycle, as the system would take it there.
        for (ActivityController<? extends Activity> controller : controllers.values()) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        ShadowActivity.IntentForResult forResult = activity == null ? null : shadowOf(activity).getNextStartedActivityForResult();
        if (forResult != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (forResult != null && forResult.intent.getComponent() != null && forResult.requestCode >= 0) {
            Activity opened = create(forResult.intent);
            if (opened == null) {
                return activity;
            }
            if (!opened.isFinishing()) {
                callers.put(opened, forResult);
                callers.put(forResult, activity);
                return follow(opened);
            }
            print(opened);
            shadowOf(activity).receiveResult(forResult.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
            return follow(activity);
        }
        if (forResult != null && forResult.intent.getComponent() == null) {
            // Another app (gallery, camera, contact picker) is asked for a result: answer(...) hands it back.
            System.out.println("== asks another app: " + forResult.intent.getAction());
            asked = forResult;
            outside = forResult;
            outsideCaller = activity;
        }
        Intent next = forResult != null ? forResult.intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        Activity opened = create(next);
        if (opened != null && !activity.isFinishing()) {
            openers.put(opened, activity);
        }
        return opened == null ? activity : follow(opened);
    }

    /**
     * Runs the main looper until the screen starts another activity, or until the work that the step set off is done:
     * no thread of the app is at work, and the looper has run what fell due while its clock moved two seconds on.
     * -Dstart.wait bounds the wait (60000 ms unless given).
     */
    private static void settle(Activity activity) {
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 60000L);
        for (int quiet = 0; quiet < 40; ) {
            String working = working();
            // While a thread works the looper's clock keeps pace with the wall's; once all are quiet it moves faster.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(working == null ? 50 : 10));
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                    || (activity != null && shadowOf(activity).peekNextStartedActivityForResult() != null)) {
                return;
            }
            working = working == null ? working() : working;
            quiet = working == null ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                System.out.println("== still at work after " + Long.getLong("start.wait", 60000L) + " ms: " + working);
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * The name of a thread of the app that is at work, or null: a pool's thread inside a task (not waiting for its next
     * one, nor for references to clear), a looper's thread handling a message, another thread that runs or waits for
     * a lock.
     */
    private static String working() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread == Thread.currentThread() || thread.getThreadGroup() != Thread.currentThread().getThreadGroup()) {
                continue;
            }
            String stack = java.util.Arrays.toString(entry.getValue());
            boolean working;
            if (stack.contains("ThreadPoolExecutor.runWorker") || stack.contains("CoroutineScheduler$Worker.run")
                    || stack.contains("ForkJoinWorkerThread.run")) {
                working = !stack.contains("ThreadPoolExecutor.getTask") && !stack.contains("CoroutineScheduler$Worker.park")
                        && !stack.contains("ForkJoinPool.awaitWork") && !stack.contains("ReferenceQueue.remove");
            } else if (stack.contains("Looper.loop")) {
                working = stack.contains("dispatchMessage");
            } else {
                working = thread.getState() == Thread.State.RUNNABLE || thread.getState() == Thread.State.BLOCKED;
            }
            if (working) {
                return thread.getName() + " " + (entry.getValue().length > 0 ? entry.getValue()[0] : "");
            }
        }
        return null;
    }

    /** The dialog on top: the latest one shown, or, when it has closed, the newest of the activity's that still shows. */
    static Dialog topDialog(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && (i == shown.size() - 1 || context == activity)) {
                return shown.get(i);
            }
        }
        return null;
    }

    public static View root(Activity activity) {
        Dialog dialog = topDialog(activity);
        if (dialog != null) {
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
        List<View> drawers = closedDrawers(activity.getWindow().getDecorView());
        if (!drawers.isEmpty()) {
            out.append("== drawer (closed; clicking an item opens it):\n");
            for (View drawer : drawers) {
                texts(drawer, out);
            }
        }
        System.out.print(out);
        Dialog dialog = topDialog(activity);
        if (dialog != null) {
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
        if (view instanceof ActionMenuItemView && ((TextView) view).getText().length() == 0) {
            out.append("   action: ").append(((ActionMenuItemView) view).getItemData().getTitle()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("   ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText()).append('\n');
        } else if (view.getContentDescription() != null && (view.isClickable() || find(view, view.getContentDescription().toString()) != view)) {
            out.append("   control: ").append(view.getContentDescription()).append('\n');
        }
        for (int i = 0; view instanceof androidx.appcompat.widget.Toolbar && i < ((androidx.appcompat.widget.Toolbar) view).getMenu().size(); i++) {
            android.view.MenuItem item = ((androidx.appcompat.widget.Toolbar) view).getMenu().getItem(i);
            if (item.isVisible() && !((androidx.appcompat.view.menu.MenuItemImpl) item).isActionButton()) {
                out.append("   overflow: ").append(item.getTitle()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The drawers of the screen's DrawerLayout that are closed (the drawer's items show once it opens). */
    public static List<View> closedDrawers(View view) {
        List<View> drawers = new java.util.ArrayList<>();
        if (view instanceof DrawerLayout) {
            DrawerLayout layout = (DrawerLayout) view;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0 && !layout.isDrawerOpen(child)) {
                    for (int j = 0; child instanceof ViewGroup && j < ((ViewGroup) child).getChildCount(); j++) {
                        drawers.add(((ViewGroup) child).getChildAt(j));
                    }
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawers.addAll(closedDrawers(((ViewGroup) view).getChildAt(i)));
            }
        }
        return drawers;
    }

    public static android.widget.EditText field(View view, String hint) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // "=value" types into a field showing no hint (the one of an input dialog).
        if (view instanceof android.widget.EditText && hint.contentEquals(((android.widget.EditText) view).getHint() == null
                ? "" : ((android.widget.EditText) view).getHint())) {
            return (android.widget.EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Chooses the item with this title from a toolbar's menu (its overflow too); false when no toolbar has one. */
    static boolean menuItem(View view, String title) {
        if (view instanceof androidx.appcompat.widget.Toolbar) {
            androidx.appcompat.view.menu.MenuBuilder menu =
                    (androidx.appcompat.view.menu.MenuBuilder) ((androidx.appcompat.widget.Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible() && title.contentEquals(String.valueOf(menu.getItem(i).getTitle()))) {
                    return menu.performItemAction(menu.getItem(i), 0);
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (menuItem(((ViewGroup) view).getChildAt(i), title)) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the lists of the screen (closed drawers too) row by row until one shows the text; that view or null. */
    static View scrollTo(View view, String text) {
        if (view instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                View found = find(list, text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() != null) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                View found = find(list, text);
                if (found != null) {
                    return found;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollTo(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view whose own text or description is the text. */
    static View shown(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((view instanceof TextView && text.contentEquals(((TextView) view).getText()))
                || (view.getContentDescription() != null && text.contentEquals(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((view instanceof TextView && text.contentEquals(((TextView) view).getText()))
                || (view instanceof ActionMenuItemView && text.contentEquals(((ActionMenuItemView) view).getItemData().getTitle()))
                || (view.getContentDescription() != null && text.contentEquals(view.getContentDescription()))) {
            View clickable = view;
            // A described group that takes no clicks itself (a floating menu) is clicked through its first clickable child.
            for (int i = 0; !view.isClickable() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).isClickable()) {
                    return ((ViewGroup) view).getChildAt(i);
                }
            }
            while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View
                    && !(clickable.getParent() instanceof AdapterView)) {
                clickable = (View) clickable.getParent();
            }
            if (clickable == null || !clickable.isClickable()) {
                // A described widget whose own button lies inside it (a floating menu): that button.
                for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                    clickable = ((ViewGroup) view).getChildAt(i).hasOnClickListeners() ? ((ViewGroup) view).getChildAt(i) : clickable;
                }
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
