/*
 * Runs the launch screen and decides whether the app goes to login, to an update prompt, to a
 * content download or straight to the main screen. onCreate fixes the orientation, starts Firebase
 * and registers with EventBus. It then moves old SharedPreferences values into Hawk once and
 * starts the company request. The company answer arrives as an event; it is checked against app
 * permission, update flags, login state and unit permission before the group request runs. The
 * group callback either starts the home content download, whose progress events drive the bar
 * until goToMain, or shows a dialog. The Hawk keys isFirstInApp, viewUpdate and userid are read
 * across these steps. isUpdateDialogPending and isNavigationPending limit the optional update
 * prompt and the navigation to once per activity.
 */
package com.sollerio.gtmccloud.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.api.Parser.HomeCompanyApiParser;
import com.sollerio.gtmccloud.api.Parser.HomeGroupApiParser;
import com.sollerio.gtmccloud.api.Parser.HomeUpdateViewRunnable;
import com.sollerio.gtmccloud.api.Parser.LoginParser;
import com.sollerio.gtmccloud.api.Parser.RegisterFCMParser;
import com.sollerio.gtmccloud.databinding.ActivityWelcomeBinding;
import com.sollerio.gtmccloud.event.ForceUpdateEvent;
import com.sollerio.gtmccloud.event.HomeCompanyApiFinshEvent;
import com.sollerio.gtmccloud.event.HomeImageDownEvent;
import com.sollerio.gtmccloud.fragment.LoginPage;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.DialogFactory;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.toast.Toasty;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomActivity extends AppCompatActivity
{
    /**
     * Kept so that onActivityResult with request code 1 can reopen the optional update dialog with
     * the same data.
     */
    HomeCompanyApiFinshEvent companyEvent;

    /**
     * Once the optional update dialog has been shown, a later company answer passes this check and
     * continues.
     */
    boolean isUpdateDialogPending = true;
    boolean isNavigationPending = true;

    ActivityWelcomeBinding binding;
    SharedPreferences prefs;
    boolean isPublic;

    private HomeGroupApiParser groupParser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Landscape is used only on a tablet that is not in mobile mode; every other case is
        // portrait.
        if (StaticMethodPack.isPad(this) && !GtmcApplication.isMobileMode)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);

        FirebaseAnalytics.getInstance(this);
        FirebaseApp.initializeApp(this);

        // Registered before the company request starts, so its result event has a subscriber.
        EventBus.getDefault().register(this);

        //在做SharedPreference的打包轉移
        prefs = this.getSharedPreferences("GTCLOUD_Content", Context.MODE_PRIVATE);
        // Runs before the company request because the checks that follow read userid from Hawk.
        migratePrefsToHawk();

        fetchCompanyInfo();

        binding.ivLoading.setAlpha(0);
        binding.ivLoading.animate().alpha(1).setDuration(800);
    }

    /**
     * 將已有的SharedPreference資料轉移到Hawk（只做一次）
     */
    private void migratePrefsToHawk()
    {
        // The flag is set first, so this copy runs once per install. Note that "Name" and "Token"
        // become lower-case keys. A stored userid of "-1" means no user is logged in.
        if (!Hawk.get("isTransfer", false))
        {
            Hawk.put("isTransfer", true);
            Hawk.put("userid", prefs.getString("userid", "-1"));
            Hawk.put("now_unit_lang", prefs.getString("now_unit_lang", "null"));
            Hawk.put("name", prefs.getString("Name", ""));
            Hawk.put("email", prefs.getString("email", ""));
            Hawk.put("now_unit", prefs.getLong("now_unit", -1));
            Hawk.put("token", prefs.getString("Token", ""));
            Hawk.put("file_url", prefs.getString("file_url", ""));
            Hawk.put("role", prefs.getString("role", ""));
        }

        // Written on every launch, outside the once-only block.
        Hawk.put("versionName", "5.8.60");
    }

    private void fetchCompanyInfo()
    {
        // Without a network, a first launch has no cached content and must retry; later launches
        // go straight to the main screen.
        if (StaticMethodPack.isNetworkConnecting(WelcomActivity.this))
            new HomeCompanyApiParser(WelcomActivity.this);
        else if (Hawk.get("isFirstInApp", true)) retryConnection();
        else goToMain();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(final HomeCompanyApiFinshEvent event)
    {
        companyEvent = event;

        isPublic = event.getPublicX();
        boolean appAllowable = event.getApp_allowable();
        boolean groupAllowable = event.getUnit_allowable();
        String updated = event.getUpdated();
        Object userId = event.getUser_id();
        int userStatus = event.getUser_status();

        // Checks run in order, and each dialog ends the handler. Version "2" always opens the
        // forced update dialog, while "1" prompts only once.
        if (!appAllowable)
        {
            DialogFactory.openAllowFailDialog(WelcomActivity.this, getText(R.string.Title_App_unused).toString());
            return;
        }
        if (updated != null)
        {
            if (updated.equals("2"))
            {
                DialogFactory.openUpdateAppDialog(WelcomActivity.this);
                return;
            }
            if (updated.equals("1") && isUpdateDialogPending)
            {
                DialogFactory.openAppUpdateDialog(WelcomActivity.this, event);
                isUpdateDialogPending = false;
                return;
            }
        }
        // A stored user whose status is 0 is logged out locally, and the next check sees the reset
        // id.
        if (!Hawk.get("userid", "-1").equals("-1") && userStatus == 0)
            Hawk.put("userid", "-1");
        if (!isPublic && Hawk.get("userid", "-1").equals("-1"))
        {
            showLoginDialog();
            return;
        }

        //沒有單位權限且沒有使用者時，要求登入
        if (!groupAllowable && (userId == null || userId.equals(-1)))
        {
            showLoginDialog();
            return;
        }

        // The answer arrives in onGroupApiResult as "isSuccess", "disconnect" or "no_unit"; any
        // other result does nothing.
        groupParser = new HomeGroupApiParser(WelcomActivity.this);
        groupParser.setCallBackListener(this::onGroupApiResult);
        groupParser.run();
    }

    private void onGroupApiResult(String result, List units, List buttons, boolean unitChange)
    {
        if (result.equals("isSuccess"))
        {
            // A first launch always downloads the home content, whatever the lists hold.
            if (Hawk.get("isFirstInApp", true))
            {
                showLoading();
                new HomeUpdateViewRunnable(this, units, buttons).run();
            }
            else
            {
                // Null and empty are treated alike. Only when both lists are empty does the app
                // skip straight to the main screen.
                boolean isEmpty = units == null || units.size() == 0;
                boolean isBtnEmpty = buttons == null || buttons.size() == 0;

                if (isEmpty && isBtnEmpty)
                {
                    goToMain();
                }
                else
                {
                    // The user is asked only when viewUpdate is set. Both flags are cleared right
                    // after the dialog is posted, so the next launch does not ask again.
                    if (Hawk.get("viewUpdate", false))
                    {
                        runOnUiThread(() -> showUpdateDialog(units, buttons));

                        Hawk.put("viewUpdate", false);
                        Hawk.put("home_notification", false);
                    }
                    else
                    {
                        showLoading();
                        new HomeUpdateViewRunnable(this, units, buttons).run();
                    }
                }
            }
        }
        else if (result.equals("disconnect"))
        {
            // On a first launch there is no cached content, so the error blocks. Later launches
            // show a toast and continue with what is stored.
            if (Hawk.get("isFirstInApp", true))
                DialogFactory.openAllowFailDialog(WelcomActivity.this, getText(R.string.Title_App_unused).toString());
            else
            {
                Toasty.error(WelcomActivity.this, getText(R.string.Message_data_loading_error), Toast.LENGTH_SHORT, true).show();
                goToMain();
            }
        }
        else if (result.equals("no_unit"))
        {
            // A logged-in user without a unit gets a dialog that closes the app. Without a user,
            // the login dialog is shown instead.
            if (!Hawk.get("userid", "-1").equals("-1"))
            {
                runOnUiThread(this::showNoUnitDialog);
            }
            else showLoginDialog();
        }
    }

    private void showUpdateDialog(List units, List buttons)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(WelcomActivity.this)
                .setTitle(R.string.Title_ask_for_update)
                .setMessage(R.string.Message_ask_for_update)
                .setCancelable(false);

        dialog.setPositiveButton(getString(R.string.now_refresh), (d, w) -> onUpdateConfirmed(units, buttons, d, w));
        dialog.setNegativeButton(R.string.cancel, this::onUpdateCancelled);

        // Skipping show on a finishing activity avoids adding a window to a closing screen.
        if (!isFinishing()) dialog.show();
    }

    private void onUpdateConfirmed(List units, List buttons, DialogInterface d, int w)
    {
        showLoading();
        new HomeUpdateViewRunnable(this, units, buttons).run();
    }

    private void onUpdateCancelled(DialogInterface d, int w)
    {
        goToMain();
    }

    private void showNoUnitDialog()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(WelcomActivity.this)
                .setTitle(R.string.Title_App_unused)
                .setMessage(R.string.Message_No_Unit)
                .setCancelable(false);

        dialog.setPositiveButton(getString(R.string.okay), this::finishOnNoUnit);
        if (!isFinishing()) dialog.show();
    }

    private void finishOnNoUnit(DialogInterface d, int w)
    {
        finish();
    }

    private void showLoading()
    {
        // Posted to the UI thread because the group callback may arrive on another thread.
        runOnUiThread(this::showLoadingViews);
    }

    private void showLoadingViews()
    {
        binding.ivLoading.setVisibility(View.INVISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onEventAsync(final HomeImageDownEvent event)
    {
        // This is a fraction; for example, 3 of 12 gives 0.25 and shows "25.00%". A totalCount of
        // 0 gives NaN or Infinity under float division rather than an exception.
        float percent = ((float) event.currentCount / (float) event.totalCount);

        if (event.isFinsh)
        {
            binding.progressBar.setSmoothPercent(1);
            binding.tvLoading.setText("100% (0MB/s)");
            // Holds the full bar on screen for 1000 ms before leaving.
            new Handler().postDelayed(WelcomActivity.this::onImageDownloadFinished, 1000);
        }
        else
        {
            binding.tvLoading.setText(String.format("%.2f", percent * 100) + "% (" + event.speed + ")");
            binding.progressBar.setSmoothPercent((float) event.currentCount / (float) event.totalCount);
        }
    }

    private void onImageDownloadFinished()
    {
        // The first-launch flag is cleared only after the images finish, so an interrupted first
        // download repeats on the next launch.
        if (Hawk.get("isFirstInApp", true))
        {
            new RegisterFCMParser(WelcomActivity.this);
            Hawk.put("isFirstInApp", false);
        }

        goToMain();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ForceUpdateEvent event)
    {
        // Repeats the company request; its answer comes back through the HomeCompanyApiFinshEvent
        // handler above.
        new HomeCompanyApiParser(WelcomActivity.this);
    }

    private void showLoginDialog()
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null)
        {
            ft.remove(prev);
        }
        String lang = Locale.getDefault().getLanguage();
        // Any language code containing "zh" maps to "tw"; all others use "en".
        lang = lang.contains("zh") ? "tw" : "en";
        LoginPage newFragment = new LoginPage(true, lang);
        newFragment.setCancelable(false);
        newFragment.setOnLoginSentListener(this::doLogin);
        newFragment.show(ft, "dialog");
    }

    private void doLogin(String account, String password)
    {
        // The login answer comes back through the listener set here, which forwards every field to
        // onLoginResult.
        new LoginParser(account, password)
                .setCallBackListener((result, token, mail, name, userId, fileUrl, role) -> onLoginResult(result, token, mail, name, userId, fileUrl, role));
    }

    private void onLoginResult(String result, String token, String mail, String name, String userId, String fileUrl, String role)
    {
        if (result.equals("isSuccess"))
        {
            // Setting isFirstInApp makes the sync after login download all content again and
            // register FCM. The returned token and profile fields are not stored here.
            Hawk.put("isFirstInApp", true);
            new HomeCompanyApiParser(WelcomActivity.this);
        }
        else if (result.equals("password_error"))
        {
            Toasty.error(WelcomActivity.this, getText(R.string.Message_Login_Checking), Toast.LENGTH_SHORT, true).show();
            showLoginDialog();
        }
        else if (result.equals("account_disabled"))
        {
            Toasty.error(WelcomActivity.this, getText(R.string.Message_Login_Disable), Toast.LENGTH_SHORT, true).show();
            showLoginDialog();
        }
        else
        {
            // For any other result only a toast is shown; the login dialog is not reopened.
            Toasty.error(WelcomActivity.this, getText(R.string.Message_please_connect_to_internet), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 reopens the forced update dialog and code 1 reopens the optional one with the
        // saved event. Code 2, returning from Wi-Fi settings, retries the connection.
        if (requestCode == 0) DialogFactory.openUpdateAppDialog(WelcomActivity.this);
        else if (requestCode == 1)
            DialogFactory.openAppUpdateDialog(WelcomActivity.this, companyEvent);
        else if (requestCode == 2) retryConnection();
    }

    private void goToMain()
    {
        // Ensures navigation happens at most once, even if several paths reach this method.
        if (isNavigationPending)
        {
            isNavigationPending = false;
            try
            {
                // Below API 19 the main screen starts without the fade animation.
                if (Build.VERSION.SDK_INT >= 19)
                {
                    Bundle bndlanimation = ActivityOptionsCompat.makeCustomAnimation(WelcomActivity.this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
                    startActivity(new Intent(WelcomActivity.this, Class.forName(ActivityTag.MainActivityName)), bndlanimation);
                }
                else startActivity(new Intent(WelcomActivity.this, Class.forName(ActivityTag.MainActivityName)));
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }

            // Finishes even if the class lookup failed. Unregistered now: until onDestroy the main
            // screen's company answer would reach this screen too and start a second home sync.
            finish();
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Still offline shows the error dialog; otherwise the company request starts again.
     */
    private void retryConnection()
    {
        if (!StaticMethodPack.isNetworkConnecting(this))
            runOnUiThread(WelcomActivity.this::showConnectErrorDialog);
        else fetchCompanyInfo();
    }

    private void showConnectErrorDialog()
    {
        new androidx.appcompat.app.AlertDialog.Builder(WelcomActivity.this).setTitle(getText(R.string.Message_please_connect_to_internet))
                .setPositiveButton(getString(R.string.okay), (v, w) -> onRetryClicked(v, w)).setCancelable(false).show();
    }

    private void onRetryClicked(DialogInterface v, int w)
    {
        // While offline this opens Wi-Fi settings with code 2, and its result calls
        // retryConnection again. The loop continues until a network is found.
        if (!StaticMethodPack.isNetworkConnecting(this))
        {
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 2);
        }
        else fetchCompanyInfo();
    }

    /**
     * These public setters and getters let code holding this activity restyle the launch screen
     * and reach its views.
     */
    public void setProgressBarFullColor(int color)
    {
        binding.progressBar.setFillColor(color);
    }

    public void setProgressBarColor(int color)
    {
        binding.progressBar.setBackgroundColor(color);
    }

    public void setBackgroundColor(int color)
    {
        binding.mainLayout.setBackgroundColor(color);
    }

    public RelativeLayout getMainLayout()
    {
        return binding.mainLayout;
    }

    public void setMainImgCustom(int layoutRes)
    {
        binding.topLogo.setBackgroundResource(layoutRes);
    }

    public void setMainImgVi(int layoutRes)
    {
        binding.bottomLogo.setBackgroundResource(layoutRes);
    }

    public ImageView getMainImgVi()
    {
        return binding.bottomLogo;
    }

    public ImageView getMainImgCustom()
    {
        return binding.topLogo;
    }

    public TextView getTvVersion()
    {
        return binding.tvVersion;
    }

    public SpinKitView getLoadingView()
    {
        return binding.ivLoading;
    }

    public TextView getTvLoading()
    {
        return binding.tvLoading;
    }
}
