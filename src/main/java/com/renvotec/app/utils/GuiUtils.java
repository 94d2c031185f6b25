/*
 * Collects static Android UI helpers used across the app: toasts and notifications, intents for
 * mail, SMS, dialing, sharing, viewing, picking storage and starting scanners, plus view tree
 * changes, screen-size-based grid sizing, feature tips over the toolbar, and saving and restoring
 * list scroll positions. Most helpers take the activity or view to act on and read app-wide
 * context, resources and preferences through StockApp, ResUtils and ColorUtils. The scroll-state
 * helpers share state through the activity's values map: saveScrollState and saveExpandableState
 * put a Bundle under a key, and restoreScrollState reads and removes it, so a save must come
 * before the matching restore. The toast helpers all build their params through createToastParams.
 */
package com.renvotec.app.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.hjq.toast.ToastParams;
import com.hjq.toast.Toaster;
import com.hjq.toast.style.CustomToastStyle;
import com.hjq.toast.style.LocationToastStyle;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.capture.CloudExternalCaptureActivity;
import com.renvotec.app.ui.activities.capture.CloudVisionCaptureActivity;
import com.renvotec.app.ui.activities.capture.CloudZxingCaptureActivity;
import com.renvotec.app.ui.activities.capture.CloudZxingVerticalCaptureActivity;
import com.renvotec.app.ui.activities.capture.MLKitCaptureActivity;
import com.renvotec.app.ui.fragments.settings.RxCallbackHandler;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.valrarex.permissionmanager.PermissionsManager;

import callbacks.SwitchToggleListener;
import app.attachments.tasks.KeyComparator;
import app.text.TextHelper;

import io.reactivex.internal.operators.completable.CompletableCreate;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.frederico.showtipsview.ShowTipsBuilder;
import net.frederico.showtipsview.ShowTipsView;

/**
 * Declares only static methods and no fields; the state these helpers touch lives in the views, in
 * Toaster and in the activity's values map.
 */
public class GuiUtils {

    /**
     * Opens a mail app addressed to mail through createChooser, which lists only installed apps
     * whose package appears in CommonUtils.getMailAppPackages(). An empty or null address shows
     * the msgEmptyMail warning toast instead, and the launch goes through
     * CommonUtils.startActivitySafely.
     */
    public static void sendEmail(Activity activity, String mail) {
        if (!TextUtils.isEmpty(mail)) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
            // createChooser copies this type into its query intent, so it decides which activities
            // are found.
            emailIntent.setType("message/rfc822");
            // setFlags replaces any earlier flags, so NEW_TASK is the only flag on the intent
            // passed to the chooser builder.
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonUtils.startActivitySafely(activity,
                createChooser(StockApp.getInstance().getPackageManager(), emailIntent, ResUtils.getString(R.string.titleSelectApp),
                    CommonUtils.getMailAppPackages() )
            );
        } else {
            showToastResource(R.string.msgEmptyMail, Toast.LENGTH_LONG);
        }
    }

    public static void sendSms(Activity activity, String smsPhone) {
        if (!TextUtils.isEmpty(smsPhone)) {
            // Uri.fromParts treats smsPhone as the whole scheme-specific part and encodes it,
            // rather than parsing a concatenated string.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", smsPhone, null));
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonUtils.startActivitySafely(activity, sendIntent);
        } else {
            showToastResource(R.string.msgEmptyPhone, Toast.LENGTH_LONG);
        }
    }

    /**
     * Walks the whole tree under dialogView depth first and recolors and resizes every Button at
     * any depth. setTextSize reads buttonSize as scaled pixels, and views that are neither Buttons
     * nor ViewGroups are left unchanged.
     */
    public static void setButtonStyle(ViewGroup dialogView, int buttonColor, int buttonSize) {
        for (int i = 0; i < dialogView.getChildCount(); i++) {
            View v = dialogView.getChildAt(i);

            if (v instanceof Button) {
                Button b = (Button) v;
                b.setTextColor(buttonColor);
                b.setTextSize(buttonSize);
            }

            if (v instanceof ViewGroup) {
                setButtonStyle((ViewGroup) v, buttonColor, buttonSize);
            }
        }
    }

    /**
     * Replaces the NumberPicker's private mSelectionDivider drawable by reflection with a solid
     * colorPrimaryLight drawable. getDeclaredField looks only at the runtime class, so for a
     * subclass of NumberPicker the lookup fails and the exception is logged rather than thrown. A
     * null picker returns at once.
     */
    public static void setDividerColor(NumberPicker picker) {
        if (picker == null) {
            return;
        }

        final int count = picker.getChildCount();

        // The loop body does not use i, so the same assignment repeats once per child, and a
        // picker with no children is left unchanged.
        for (int i = 0; i < count; i++) {
            try {
                Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");

                dividerField.setAccessible(true);

                ColorDrawable colorDrawable = new ColorDrawable( picker.getResources().getColor(R.color.colorPrimaryLight) );
                dividerField.set(picker, colorDrawable );

                picker.invalidate();
            } catch (Exception e) {
                Log.w("setDividerColor", e);
            }
        }
    }

    /**
     * Fades view out when the list scrolls toward later items (positive dy) and back in when it
     * scrolls the other way; a dy of zero changes nothing. Only views that are INVISIBLE are shown
     * again, so a view set to GONE elsewhere stays hidden.
     */
    public static void attachScrollVisibility(View view, RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The listener keeps its own reference to the view, and the loops below run over this
            // one-element array.
            final View[] views = {view};
            final boolean visible = true;

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View[] views = this.views;

                if (dy > 0) {
                    for (View view : views) {
                        if (view.getVisibility() == View.VISIBLE) {
                            // setViewVisibleAnimated hides with INVISIBLE, which is exactly the
                            // state the dy < 0 branch checks for, so the two branches toggle the
                            // same view back and forth.
                            setViewVisibleAnimated(view, false);
                        }
                    }
                } else if (dy < 0) {
                    for (View view : views) {
                        if (view.getVisibility() == View.INVISIBLE) {
                            setViewVisibleAnimated(view, visible);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the text color once from the current checked state, textPrimaryColor when checked and
     * textOnPrimaryColor otherwise, then installs a SwitchToggleListener for later changes. This
     * replaces any checked-change listener already on the switch.
     */
    public static void styleSwitch(SwitchCompat switchItem) {
        switchItem.setTextColor(ColorUtils.getThemeColor(switchItem.isChecked() ? R.attr.textPrimaryColor : R.attr.textOnPrimaryColor));

        switchItem.setOnCheckedChangeListener(new SwitchToggleListener(switchItem, 7));
    }

    /**
     * Starts CropImageActivity with the source uri and the options packed by hand under
     * CROP_IMAGE_EXTRA_SOURCE and CROP_IMAGE_EXTRA_OPTIONS inside CROP_IMAGE_EXTRA_BUNDLE. The
     * result comes back to activity's onActivityResult with request code 203. A null or empty path
     * returns without starting anything.
     */
    public static void cropImage(Activity activity, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // path is read as a file system path and wrapped as a file scheme uri.
        Uri uri = Uri.fromFile(new File(path));

        CropImage.ActivityBuilder aBuilder = new CropImage.ActivityBuilder(uri);
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.OFF;
        // The options are changed on the builder's own CropImageOptions object, which is then
        // parcelled into the bundle below.
        CropImageOptions cropImageOptions = aBuilder.a;
        cropImageOptions.d = guidelines;
        cropImageOptions.r = true;
        cropImageOptions.q = 0.0F;
        cropImageOptions.D = R.color.primary;
        cropImageOptions.a();
        cropImageOptions.a();

        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);

        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        activity.startActivityForResult(intent, 203);
    }

    /**
     * shortText picks LENGTH_SHORT and otherwise LENGTH_LONG. The plain toast layout follows the
     * dark or light theme, while the two warning helpers below use the _warn layouts.
     */
    public static void showToast(String message, boolean shortText) {
        ToastParams params = createToastParams(shortText ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG,
                ColorUtils.isDarkThemeActive() ? R.layout.layout_toast_dark : R.layout.layout_toast_light,
                message);
        Toaster.a(params);
    }

    /**
     * Fills a new ToastParams with the message, a CustomToastStyle over themeLayoutId and length.
     * Each call also replaces the static Toaster.c with a LocationToastStyle wrapping its current
     * value, so that shared value is wrapped again on every toast shown through this class.
     */
    public static ToastParams createToastParams(int length, int themeLayoutId, String message) {
        ToastParams params = new ToastParams();
        params.a = message;
        params.c = new CustomToastStyle(themeLayoutId);
        params.b = length;
        Toaster.c = new LocationToastStyle(Toaster.c);

        return params;
    }

    /**
     * Shows a warning-style toast for a string resource, with the layout chosen by the dark or
     * light theme at call time. length is passed through unchanged, so callers give
     * Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showToastResource(int resId, int length) {
        String message = ResUtils.getString(resId);
        ToastParams params = createToastParams(length,
                ColorUtils.isDarkThemeActive() ? R.layout.layout_toast_dark_warn : R.layout.layout_toast_light_warn,
                message);
        Toaster.a(params);
    }

    /**
     * A null or empty errMsg is replaced by err_msg_default, so a warning toast is always shown,
     * always with LENGTH_LONG.
     */
    public static void showToastOrDefault(String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = ResUtils.getString(R.string.err_msg_default);
        }
        ToastParams params = createToastParams(Toast.LENGTH_LONG,
                ColorUtils.isDarkThemeActive() ? R.layout.layout_toast_dark_warn : R.layout.layout_toast_light_warn,
                errMsg);
        Toaster.a(params);
    }

    /**
     * Posts a high-priority, auto-cancelling notification with sound on the APP_CHANNEL channel,
     * showing message both as collapsed text and as expanded big text; tapping it fires
     * pendingIntent. Posting again with the same notificationId replaces the earlier notification.
     */
    public static void showNotification(String notificationHeader, String message, PendingIntent pendingIntent, int notificationId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(StockApp.getInstance(), "APP_CHANNEL");
        builder.setSmallIcon(R.drawable.app_icon);
        builder.setContentTitle(notificationHeader);
        // Sets the timestamp to zero milliseconds since the epoch rather than the posting time.
        builder.setWhen(0);
        builder.setColor(ResUtils.getColor(R.color.colorPrimaryLight));

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        builder.setStyle(bigTextStyle);
        builder.setContentText(message);
        // 2 is NotificationCompat.PRIORITY_MAX, which applies on systems before Android O; from O
        // on, the channel's IMPORTANCE_HIGH applies instead.
        builder.setPriority(2);
        Notification notification = builder.build();
        // AUTO_CANCEL removes the notification when it is tapped. DEFAULT_SOUND plays the default
        // sound, which on O and later is decided by the channel.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.contentIntent = pendingIntent;

        NotificationManager notificationManager = (NotificationManager) StockApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later a notification posted to a channel that does not exist is not
        // shown, so the channel is created before notify. Creating it again with the same id keeps
        // the existing channel and updates only its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("APP_CHANNEL", ResUtils.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Shows a ShowTipsView over the activity's toolbar, titled hint_menu and described by
     * hint_start_service. The Point given to the view holds x as the screen width in left-to-right
     * layouts and 0 in right-to-left ones, and y as the status bar height; the height value comes
     * from the theme's actionBarSize. Example: a 1080 pixel wide left-to-right screen with a 63
     * pixel status bar gives the point (1080, 63).
     */
    public static void showTipsOverToolbar(BaseActivity activity) {
        int marginRight = getScreenWidth(activity);
        int topPadding = 0;

        // Status bar height
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, and then
        // topPadding stays 0.
        if (resourceId > 0) {
            topPadding = activity.getResources().getDimensionPixelSize(resourceId);
        }

        View rootView = activity.getToolbar();
        // In right-to-left layouts the toolbar's end side is at the left edge, so x becomes 0.
        if (rootView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            marginRight = 0;
        }

        ShowTipsBuilder showTipsBuilder = buildDefaultTipsBuilder(activity);

        Toolbar toolbar = activity.getToolbar();

        int[] abSizeAttr = new int[]{android.R.attr.actionBarSize};
        // getDimension converts the attribute to pixels and falls back to 0 if the theme does not
        // define actionBarSize.
        int toolbarHeight = (int) activity.getTheme().obtainStyledAttributes(abSizeAttr).getDimension(0, 0);

        ShowTipsView showTipsView = showTipsBuilder.a;
        showTipsView.f = true;
        showTipsView.r = toolbar;
        showTipsView.a = new Point(marginRight, topPadding);
        showTipsView.b = toolbarHeight;
        showTipsView.setTitle(activity.getString(R.string.hint_menu));
        showTipsView.setDescription(activity.getString(R.string.hint_start_service));
        showTipsView.b(activity);
    }

    public static void showPopupMenu(View anchor, int menuResourceId, PopupMenu.OnMenuItemClickListener menuItemClickListener) {
        // Create a context wrapper that will apply the popup menu style
        ContextThemeWrapper wrapper = new ContextThemeWrapper(anchor.getContext(), R.style.Widget_RenvoTec_PopupWithCorners);

        // Use the wrapper to get a styled PopupMenu
        PopupMenu popupMenu = new PopupMenu(wrapper, anchor);
        popupMenu.inflate(menuResourceId);
        popupMenu.setOnMenuItemClickListener(menuItemClickListener);
        popupMenu.show();
    }

    /**
     * Showing always runs fade_in, even on a view that is already visible. Hiding runs fade_out
     * only when the view is VISIBLE and leaves INVISIBLE or GONE views untouched. Hidden views
     * become INVISIBLE, so they keep their layout space.
     */
    public static void setViewVisibleAnimated(View view, boolean isVisible) {
        if (isVisible) {
            view.startAnimation(AnimationUtils.loadAnimation(StockApp.getInstance(), R.anim.fade_in));
            view.setVisibility(View.VISIBLE);
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.startAnimation(AnimationUtils.loadAnimation(StockApp.getInstance(), R.anim.fade_out));
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call is placed and no
     * call permission is needed. An empty or null phone shows the msgEmptyPhone warning instead.
     */
    public static void dialPhone(Activity activity, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonUtils.startActivitySafely(activity, callIntent);
        } else {
            showToastResource(R.string.msgEmptyPhone, Toast.LENGTH_LONG);
        }
    }

    /**
     * Requests through PermissionsManager only on Android 13 (TIRAMISU) and later, where posting
     * notifications needs a runtime permission; on older versions it does nothing. The callback
     * ignores the outcome.
     */
    public static void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionsManager.instance.requestPermissions(new PermissionsManager.PermissionCallback() {
                @Override
                public final void onFinished() {
                }
            }, 128);
        }
    }

    /**
     * Clears Glide's memory cache at once on the calling thread, which must be the main thread or
     * assertMainThread throws. The returned Completable wraps RxCallbackHandler(4) and does
     * nothing until subscribed, so the caller must subscribe to run that part.
     */
    public static io.reactivex.internal.operators.completable.CompletableCreate clearGlideCache() {
        Glide glide = Glide.get(StockApp.getInstance());
        Util.assertMainThread();
        glide.clearMemory();

        return new CompletableCreate(new RxCallbackHandler(4));
    }

    /**
     * Builds a multi-file share intent typed application/excel. Every uri is granted read access
     * through FileUtils and added to EXTRA_STREAM in list order, and a null list yields an intent
     * with an empty stream list.
     */
    public static Intent createShareExcelIntent(List<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        final ArrayList<Uri> files = new ArrayList<>();

        intent.setType("application/excel");

        if (uris != null) {
            for (Uri uri : uris) {
                FileUtils.grantUriReadPermission(uri, intent);
                files.add(uri);
            }
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        // Lets the receiving app read the content uris listed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return intent;
    }

    /**
     * Builds a chooser limited to apps whose package is in allowedPackages. Installed activities
     * for a bare intent with only emailIntent's action and type are matched against that list and
     * sorted with KeyComparator(12). Each match becomes a copy of emailIntent aimed at that exact
     * component. With sorted matches A, B and C, the chooser targets A and offers B and C through
     * EXTRA_INITIAL_INTENTS.
     */
    public static Intent createChooser(PackageManager packageManager, Intent emailIntent, String customTitle, ArrayList allowedPackages) {
        final Intent emailSelectorIntent = new Intent(emailIntent.getAction());
        emailSelectorIntent.setType(emailIntent.getType());

        // MATCH_ALL asks the platform not to filter the results. Querying the bare intent keeps
        // extras such as EXTRA_EMAIL out of the match.
        List<ResolveInfo> rs = packageManager.queryIntentActivities(emailSelectorIntent, PackageManager.MATCH_ALL);

        ArrayList<HashMap<String, String>> appInfo = new ArrayList<HashMap<String, String>>();

        for (ResolveInfo info : rs) {

            // An entry without an activity cannot be targeted by class name, so it is skipped.
            if(info.activityInfo == null){
                continue;
            }

            // Only the package name is compared, so every matching activity of an allowed package
            // is kept, including several from one app.
            if(allowedPackages.contains( info.activityInfo.packageName )){
                HashMap<String, String> summary = new HashMap<String, String>();
                summary.put("packageName", info.activityInfo.packageName);
                summary.put("className", info.activityInfo.name);
                summary.put("simpleName", String.valueOf(info.activityInfo.loadLabel(packageManager)));

                appInfo.add(summary);
            }
        }

        // With no allowed app installed, the chooser is built around a copy of emailIntent pinned
        // to this app's package and the class name NonExistingActivity, rather than around the
        // unfiltered intent.
        if(appInfo.isEmpty()){
            final Intent chooserIntent = (Intent)emailIntent.clone();
            chooserIntent.setPackage(CommonUtils.getAppPackageName());
            chooserIntent.setClassName(CommonUtils.getAppPackageName(), "NonExistingActivity");

            return Intent.createChooser(chooserIntent, customTitle);
        }

        Collections.sort(appInfo, new KeyComparator( 12 ));

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        for (HashMap<String, String> app : appInfo) {
            Intent targetedShareIntent = (Intent)emailIntent.clone();
            targetedShareIntent.setPackage(app.get("packageName"));
            targetedShareIntent.setClassName(app.get("packageName"), app.get("className"));

            targetedShareIntents.add(targetedShareIntent);
        }

        // This must run before remove(0): the first targeted intent becomes the chooser's own
        // target, and the list then keeps only the extra targets.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.get(0), customTitle);

        targetedShareIntents.remove(0);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));

        return chooserIntent;
    }

    /**
     * Does the same as createShareExcelIntent but types the intent application/pdf; a null list
     * gives an empty EXTRA_STREAM.
     */
    public static Intent createSharePdfIntent(List<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        final ArrayList<Uri> files = new ArrayList<>();

        intent.setType("application/pdf");

        if (uris != null) {
            for (Uri uri : uris) {
                FileUtils.grantUriReadPermission(uri, intent);
                files.add(uri);
            }
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return intent;
    }

    /**
     * setFlags runs first because it replaces all flags. The FileUtils grant and the read flag
     * after it only add flags, so they are kept. CLEAR_TOP takes effect only when the target
     * activity is already running in the task.
     */
    public static Intent createViewFileIntent(Uri file, String fileType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FileUtils.grantUriReadPermission(file, intent);
        intent.setDataAndType(file, fileType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return intent;
    }

    /**
     * Disables every descendant of layout, at any depth, through setViewEnabled(view, false),
     * which also removes their touch and click listeners. layout itself stays enabled.
     */
    public static void disableViews(ViewGroup layout) {
        int childCount = layout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = layout.getChildAt(i);

            setViewEnabled(view, false);

            if (view instanceof ViewGroup) {
                disableViews((ViewGroup) view);
            }
        }
    }

    /**
     * Unlike disableViews, changes only EditText instances, at any depth, making them unfocusable
     * and disabled while keeping their listeners. Other views and layout itself are unchanged.
     */
    public static void disableEditTexts(ViewGroup layout) {
        int childCount = layout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = layout.getChildAt(i);

            if (view instanceof EditText) {
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                view.setEnabled(false);
            }

            if (view instanceof ViewGroup) {
                disableEditTexts((ViewGroup) view);
            }
        }
    }

    /**
     * Sets focusable, focusable in touch mode and enabled together. Disabling also clears the
     * touch and click listeners, and enabling does not restore them, so a view that is enabled
     * again needs its listeners set again by the caller.
     */
    public static void setViewEnabled(View view, boolean enabled) {
        view.setFocusable(enabled);
        view.setFocusableInTouchMode(enabled);
        view.setEnabled(enabled);

        if (!enabled) {
            view.setOnTouchListener(null);
            view.setOnClickListener(null);
        }
    }

    /**
     * Maps scanType to a capture activity: "0" to CloudZxingCaptureActivity, "3" to
     * CloudZxingVerticalCaptureActivity and "4" to MLKitCaptureActivity, each with SCAN_MODE set
     * to QR_CODE_MODE. "1" goes to CloudExternalCaptureActivity with no mode, and any other value,
     * "2" included, goes to CloudVisionCaptureActivity. type is always put in SCAN_TYPE. A null
     * activity returns null, and a null scanType makes the switch throw NullPointerException.
     */
    public static Intent createScanIntent(Activity activity, String scanType, int type) {
        if (activity == null) {
            return null;
        }
        Intent intent;
        switch (scanType) {
            case "0":
                intent = new Intent(activity, CloudZxingCaptureActivity.class);
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                break;
            case "3":
                intent = new Intent(activity, CloudZxingVerticalCaptureActivity.class);
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                break;
            case "4":
                intent = new Intent(activity, MLKitCaptureActivity.class);
                intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                break;
            case "1":
                intent = new Intent(activity, CloudExternalCaptureActivity.class);
                break;
            default:
                intent = new Intent(activity, CloudVisionCaptureActivity.class);
                break;
        }
        intent.putExtra("SCAN_TYPE", type);

        return intent;
    }

    /**
     * Divides the screen width evenly among getGridColumnCount columns, rounds the result, then
     * subtracts the gridMargin dimen once per side. Example: 1080 pixels over 3 columns gives 360,
     * and a margin of 8 pixels leaves 344.
     */
    public static int calculateGridItemWidth(Activity activity) {
        final int screenWidth = getScreenWidth(activity);
        final int columnCount = getGridColumnCount(activity);
        final int delta = ResUtils.getDimensionPixelSize(R.dimen.gridMargin);

        return (int) (Math.round(screenWidth * 1d / columnCount) - delta * 2);
    }

    /**
     * Picks the column count from orientation, screen class and the stored list mode. In portrait,
     * modes 1, 2 and 3 give 3, 2 and 1 columns; in landscape they give 5, 3 and 2. A large screen
     * adds one column in each case, and any other mode keeps 1 column.
     */
    public static int getGridColumnCount(Activity activity) {
        final boolean isLargeScreen = ResUtils.getBoolean(R.bool.isLargeScreen);
        final int orientation = activity.getResources().getConfiguration().orientation;
        final int mode = StockApp.getPrefsManager().tovarListType.getListener.getIntValue();
        int columnCount = 1;

        // ORIENTATION_UNDEFINED and ORIENTATION_SQUARE fall into the landscape branch.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switch (mode) {
                case 1:
                    columnCount = isLargeScreen ? 4 : 3;
                    break;
                case 2:
                    columnCount = isLargeScreen ? 3 : 2;
                    break;
                case 3:
                    columnCount = isLargeScreen ? 2 : 1;
                    break;
            }
        } else {
            switch (mode) {
                case 1:
                    columnCount = isLargeScreen ? 6 : 5;
                    break;
                case 2:
                    columnCount = isLargeScreen ? 4 : 3;
                    break;
                case 3:
                    columnCount = isLargeScreen ? 3 : 2;
                    break;
            }
        }

        return columnCount;
    }

    /**
     * Fills a fresh DisplayMetrics from the default display and returns its height in pixels;
     * getScreenWidth does the same for the width.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;

        return height;
    }

    public static int getScreenWidth( Activity activity ) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics( displaymetrics );
        int width = displaymetrics.widthPixels;

        return width;
    }

    /**
     * Returns a smooth scroller that centers the target item in the list instead of snapping it to
     * an edge. It moves at 200 ms per inch, eight times slower than LinearSmoothScroller's default
     * of 25.
     */
    public static LinearSmoothScroller createSmoothScroller(Context context) {
        return new LinearSmoothScroller(context) {
            @Override
            public int getVerticalSnapPreference() {
                // calculateDtToFit below ignores snapPreference, so this value does not change
                // where the item stops.
                return SNAP_TO_START;
            }

            /**
             * Time in milliseconds needed to scroll one pixel.
             */
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Example: at 400 dpi this is 0.5 ms per pixel, so an 800 pixel scroll takes about
                // 400 ms.
                return 200f/displayMetrics.densityDpi;
            }

            // Offset that centers the view inside the box
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd,
                                              int boxStart, int boxEnd, int snapPreference) {
                // Example: a view from 100 to 300 has its middle at 200 and a box from 0 to 1000
                // has its middle at 500, so the result of 300 moves the view down by 300 pixels to
                // the box middle.
                int dtStart = viewStart + (viewEnd-viewStart)/2;
                int dtEnd = boxStart + (boxEnd-boxStart)/2;

                return dtEnd - dtStart;
            }
        };
    }

    /**
     * Places the tips button below the view with id 98765 and against the parent's right edge,
     * with top and end margins from dimens, then passes these params to configureTipsBuilder.
     */
    public static ShowTipsBuilder buildDefaultTipsBuilder(Activity activity) {
        final RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.BELOW, 98765);
        buttonLayoutParams.topMargin = ResUtils.getDimensionPixelSize(R.dimen.resetBtnTopMargin);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutParams.rightMargin = ResUtils.getDimensionPixelSize(R.dimen.resetBtnEndMargin);
        return configureTipsBuilder(activity, buttonLayoutParams);
    }

    /**
     * Creates a builder for activity and styles its ShowTipsView. It sets the ok button text and
     * takes the description, title, circle, button and background colors from the current theme
     * attributes. It also sets background alpha 140, the given button layout params and a delay of
     * 500.
     */
    public static ShowTipsBuilder configureTipsBuilder(Activity activity, RelativeLayout.LayoutParams buttonLayoutParams) {
        ShowTipsBuilder tipsBuilder = new ShowTipsBuilder(activity);

        tipsBuilder.a.setButtonText(ResUtils.getString(R.string.ok));
        tipsBuilder.a.setDescription_color(ColorUtils.getThemeColor(R.attr.tipsDescriptionColor));
        tipsBuilder.a.setTitle_color(ColorUtils.getThemeColor(R.attr.titleTextColor));
        tipsBuilder.a.setCircleColor(ColorUtils.getThemeColor(R.attr.colorAccent));
        tipsBuilder.a.setButtonColor(ColorUtils.getThemeColor(R.attr.buttonTextColor));
        tipsBuilder.a.setBackground_color(ColorUtils.getThemeColor(R.attr.cardBackColor));
        tipsBuilder.a.setBackground_alpha(140);
        tipsBuilder.a.setButtonLayoutParams(buttonLayoutParams);
        tipsBuilder.a.setDelay(500);

        return tipsBuilder;
    }

    /**
     * canScrollVertically(-1) checks upward and (1) checks downward. The result is true when the
     * list can scroll either way, and false for a list whose content fits entirely.
     */
    public static boolean canScrollVertically(RecyclerView recyclerView) {
        return recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1);
    }

    /**
     * Accepts exactly "0", "2", "3" and "4"; "1" and any other string give false, and a null
     * codeType throws NullPointerException.
     */
    public static boolean isCodeTypeSupported(String codeType) {
        return codeType.equals("0") || codeType.equals("2")
                || codeType.equals("3") || codeType.equals("4");
    }

    /**
     * setAdapter resets the scroll position, so the first visible position and its child's top
     * offset are read before the swap and reapplied with scrollToPositionWithOffset afterwards.
     * Example: item 12 shown with its top 40 pixels above the list top is restored at offset -40.
     * A layout manager that is not a LinearLayoutManager makes the cast throw; with no layout
     * manager the adapter is still set but nothing is restored.
     */
    public static void setAdapterKeepPosition(RecyclerView listView, RecyclerView.Adapter adapter) {
        if (listView == null)
            return;
        int position, top;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
        position = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
        final View v = listView.getChildAt(0);
        top = (v == null) ? 0 : v.getTop();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, top);
        }
    }

    /**
     * Restores a position saved by saveScrollState under the same stateKey, then removes the entry
     * so it is applied only once. The restore is posted to the list's message queue with a 1 ms
     * delay rather than done at once, and nothing happens when no Bundle is stored.
     */
    public static void restoreScrollState(BaseActivity activity, RecyclerView listView, int stateKey) {
        if (listView == null || activity == null || activity.values == null)
            return;
        Bundle state = (Bundle) activity.values.get(stateKey);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
        if (layoutManager != null && state != null) {
            int top = state.getInt("TOP_ITEM_ID");
            int selected = state.getInt("SELECTION_ID");
            Log.d("pagination_list_state", "recycler restore state selected = " + selected + " top = " + top + " key = " + stateKey);
            activity.values.remove(stateKey);
            listView.postDelayed(new ListPositionRunnable(selected, layoutManager, top, 1), 1L);
        }
    }

    /**
     * Saves a Bundle under the fixed key 75 in activity.values. It holds the first child's top
     * offset, the selected position and one expanded flag per index below getCount(), keyed by
     * TextHelper.concatInt with GROUP_EXPANED. When the list has no child views yet, nothing is
     * stored and any earlier entry stays.
     */
    public static void saveExpandableState(BaseActivity activity, ExpandableListView listView) {
        if (listView == null || activity == null || activity.values == null)
            return;

        if (listView.getChildAt(0) != null) {
            Bundle state = new Bundle();
            int top = listView.getChildAt(0).getTop();
            int selected = listView.getSelectedItemPosition();

            int listSize = listView.getCount();
            for (int i = 0; i < listSize; i++) {
                state.putBoolean(TextHelper.concatInt(i, "GROUP_EXPANED"), listView.isGroupExpanded(i));
            }
            state.putInt("TOP_ITEM_ID_EXPAND", top);
            state.putInt("SELECTION_ID_EXPAND", selected);
            activity.values.put(75, state);
        }
    }

    /**
     * Stores the first visible position and its child's top offset under stateKey, using the keys
     * restoreScrollState reads, and replaces any earlier entry. Nothing is stored when the list
     * has no child views or no layout manager.
     */
    public static void saveScrollState(BaseActivity activity, RecyclerView listView, int stateKey) {
        if (listView == null || activity == null || activity.values == null)
            return;

        if (listView.getChildAt(0) != null) {
            Bundle state = new Bundle();
            int top = listView.getChildAt(0).getTop();
            LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
            if (layoutManager != null) {
                int selected = layoutManager.findFirstVisibleItemPosition();
                Log.d("pagination_list_state", "recycler save state selected = " + selected + " top = " + top + " key = " + stateKey);
                state.putInt("TOP_ITEM_ID", top);
                state.putInt("SELECTION_ID", selected);
                activity.values.put(stateKey, state);
            }
        }
    }

    /**
     * A plain file path (not a picked content uri) needs the storage permission before API 29.
     */
    public static boolean isPermissionRequired(String folder) {
        // An empty or null folder never needs the permission, and no folder does on API 29 and
        // later.
        return !TextUtils.isEmpty(folder) && !folder.startsWith("content:")
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && !PermissionsManager.isPermissionGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Storage picker: mode 1 picks a folder, any other mode a file; it opens at the stored folder
     * when that is a picked uri. Null when no app can handle it.
     */
    public static Intent createPickerIntent(Activity activity, String folder, int mode) {
        Intent intent = new Intent(mode == 1 ? Intent.ACTION_OPEN_DOCUMENT_TREE : Intent.ACTION_OPEN_DOCUMENT);
        if (mode != 1) {
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        // EXTRA_INITIAL_URI is available only from Android O, and only a content uri is passed,
        // since a plain path is not a document uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && folder != null && folder.startsWith("content:")) {
            intent.putExtra(android.provider.DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(folder));
        }
        // The persistable flag lets the receiver keep access across restarts by taking a
        // persistable permission on the uri it returns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        return intent.resolveActivity(activity.getPackageManager()) != null ? intent : null;
    }

    /**
     * Lets the list take the height of its rows, but no more than maxPercent of the screen height;
     * a longer list scrolls inside that height.
     */
    public static void adjustRecyclerHeight(Activity activity, RecyclerView recyclerView, int maxPercent) {
        // Example: with a 2000 pixel screen and maxPercent 60 the cap is 1200, so content
        // measuring 1500 is held at 1200 and content of 800 wraps. Multiplying before dividing
        // keeps the integer result exact to the pixel.
        int maxHeight = getScreenHeight(activity) * maxPercent / 100;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        // Measuring with the current exact width and an unspecified height gives the full height
        // of all rows. The width must already be laid out, since getWidth returns 0 before layout.
        recyclerView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = recyclerView.getMeasuredHeight() > maxHeight ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(params);
    }
}
