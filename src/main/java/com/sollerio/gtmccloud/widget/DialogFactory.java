/*
 * Builds the app's modal alert dialogs: a failure notice that finishes the activity, and two
 * update prompts that open the app's store listing. The public open methods post to the activity's
 * UI thread, so they can be called from background threads, and each private show method builds
 * and shows its dialog there. The two prompts start the store with request codes 0 and 1, so the
 * activity's onActivityResult can tell which prompt the result came from.
 */
package com.sollerio.gtmccloud.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.event.HomeCompanyApiFinshEvent;

import org.greenrobot.eventbus.EventBus;

public class DialogFactory {

    /**
     * Set only by showUpdateDialog.
     */
    static AlertDialog.Builder builder;

    public static void openAllowFailDialog(Activity activity, String message) {
        activity.runOnUiThread(() -> showFailDialog(activity, message));
    }

    public static void openUpdateAppDialog(Activity activity) {
        activity.runOnUiThread(() -> showUpdateDialog(activity));
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, and its only button finishes the
     * activity.
     */
    private static void showFailDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.okay), (dialogInterface, i) -> finishActivity(activity, dialogInterface, i))
                .show();
    }

    private static void finishActivity(Activity activity, DialogInterface dialogInterface, int i) {
        activity.finish();
    }

    private static void showUpdateDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.Title_ask_for_update);
        builder.setMessage(R.string.Message_ask_for_update);
        builder.setCancelable(false);
        // With no negative button and cancelable off, this single button both dismisses the prompt
        // and opens the store.
        builder.setPositiveButton(activity.getString(R.string.okay), (dialogInterface, i) -> openStoreForUpdate(activity, dialogInterface, i));
        builder.show();
        // Clearing the field right after show leaves it null outside this method; the dialog
        // already shown does not depend on it.
        builder = null;
        // Applies to the activity's window rather than the dialog's. It hides the status and
        // navigation bars, which the sticky immersive flag lets reappear briefly on a swipe.
        setFullScreen(activity);
    }

    private static void openStoreForUpdate(Activity activity, DialogInterface dialogInterface, int i) {
        final String appPackageName = activity.getPackageName();
        try {
            // The market scheme opens an installed store app. If none can handle it,
            // ActivityNotFoundException falls back to the web listing.
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)),0);
        } catch (ActivityNotFoundException anfe) {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)),0);
        }
    }

    public static void openAppUpdateDialog(Activity activity,HomeCompanyApiFinshEvent notificationEvent) {
        activity.runOnUiThread(() -> showAppUpdateDialog(activity,notificationEvent));
    }

    /**
     * Unlike showUpdateDialog, this prompt lets the user decline. Cancel hands the given event to
     * the default EventBus for its subscribers, while OK posts nothing. The full-screen flags are
     * not reapplied here.
     */
    private static void showAppUpdateDialog(Activity activity,HomeCompanyApiFinshEvent notificationEvent) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.Message_ask_for_update)
                .setPositiveButton(activity.getString(R.string.okay), (dialogInterface, i) ->
                        openStoreForAppUpdate(activity, dialogInterface, i))
                .setNegativeButton(activity.getString(R.string.cancel), (dialogInterface, i) ->
                        postUpdateEvent(notificationEvent, dialogInterface, i))
                .setCancelable(false)
                .show();
    }

    private static void openStoreForAppUpdate(Activity activity, DialogInterface dialogInterface, int i) {
        final String appPackageName = activity.getPackageName();
        try {
            // Request code 1 separates this result from the code 0 used by showUpdateDialog.
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)),1);
        } catch (ActivityNotFoundException anfe) {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)),1);
        }
    }

    private static void postUpdateEvent(HomeCompanyApiFinshEvent notificationEvent, DialogInterface dialogInterface, int i) {
        EventBus.getDefault().post(notificationEvent);
    }

    public static void setFullScreen(Activity activity) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }


}
