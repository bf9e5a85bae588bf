/*
 * Base activity that links lifecycle callbacks to flags stored in Hawk and to events on the
 * default EventBus. Each instance listens on the bus only between onStart and onStop. onStop sets
 * a flag keyed by the class name, and onResume uses it to run HomeCompanyApiParser once after the
 * activity returns; MainActivity runs it on every resume. A HomeCompanyApiFinshEvent can disable
 * the app, open the update dialog, sign the user out, show a login dialog, or route back to
 * MainActivity through the "home_force" flag. Push ads shown from onResume or from a PushAdEvent
 * both go through openAD.
 */
package com.sollerio.gtmccloud.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.api.Parser.AdsReadedParser;
import com.sollerio.gtmccloud.api.Parser.HomeCompanyApiParser;
import com.sollerio.gtmccloud.api.Parser.LoginParser;
import com.sollerio.gtmccloud.dialog.AdvertisingDialog;
import com.sollerio.gtmccloud.event.ForceUpdateEvent;
import com.sollerio.gtmccloud.event.HomeCompanyApiFinshEvent;
import com.sollerio.gtmccloud.event.HomeUpdateEvent;
import com.sollerio.gtmccloud.event.PushAdEvent;
import com.sollerio.gtmccloud.fragment.LoginPage;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.CircleProgressDialog;
import com.sollerio.gtmccloud.widget.DialogFactory;
import com.sollerio.gtmccloud.widget.toast.Toasty;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.orhanobut.hawk.Hawk;

import java.util.Locale;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends SupportActivity {
    /**
     * Holds EventBus.getDefault(). Registration below calls getDefault() directly, so both refer
     * to the same bus instance.
     */
    public EventBus eventBus;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Only the most recent dialog from showLoading is kept here. dismissLoading dismisses it but
     * leaves the reference set.
     */
    private CircleProgressDialog progressDialog;
    public AdvertisingDialog advertisingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        eventBus = EventBus.getDefault();
        ImmersionBar.with(this).init();


    }

    @Override
    protected void onStart() {
        // Registering in onStart and unregistering in onStop keeps the pair balanced. EventBus
        // throws if the same subscriber registers twice, so moving only one of the two calls would
        // break this.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // The key is the class's simple name plus "_onStop", so all instances of one activity
        // class share a single flag.
        Hawk.put(this.getClass().getSimpleName() + "_onStop", true);
        super.onStop();
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onDestroy() {
        Hawk.delete(this.getClass().getSimpleName() + "_onStop");//重啟APP後isOnStop Flag恢復初始值
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The defaults are "" for the URL and "-1" for the id. openAD does nothing unless the
        // "notification_ad" flag is true.
        openAD(Hawk.get("notification_url", ""), Hawk.get("notification_id", "-1"));//onResume時偵測是否有待播放推播
        try {
            redirectToMainIfForced();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The flag is cleared after the refresh, so a resume that follows no stop does not refresh
        // again.
        if (Hawk.get(this.getClass().getSimpleName() + "_onStop", false)) {
            new HomeCompanyApiParser(this);
            Hawk.put(this.getClass().getSimpleName() + "_onStop", false);

        } else if (this.getClass().getSimpleName().equals("MainActivity")) {
            new HomeCompanyApiParser(this);
        }
        // "app_disable" is set when the user confirms the app-unavailable dialog. After that,
        // every BaseActivity finishes itself on resume. super.onResume still runs below, because
        // Android requires the super call even while finishing.
        if (Hawk.get("app_disable", false)) {
            finish();//deactive Activity
        }
        super.onResume();
    }

    /**
     * The ad shows at most once per time the flag is set, because the flag is cleared right after
     * show(). The read report uses the stored userid, which is "-1" when no user is signed in, and
     * is skipped only for a null id.
     */
    public void openAD(String url, String id) {
        if (Hawk.get("notification_ad", false)) {
            new XPopup.Builder(this)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(new AdvertisingDialog(this, url)).show();
            Hawk.put("notification_ad", false);
            if (id != null)
                new AdsReadedParser(Hawk.get("userid", "-1"), id);

        }
    }


    //EventBus訂閱方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(HomeCompanyApiFinshEvent event) throws ClassNotFoundException {
        boolean isOpen = event.getPublicX();
        boolean appStutus = event.getApp_allowable();
        boolean unitStutus = event.getUnit_allowable();
        String updatedApp = event.getUpdated();
        Object idStr = event.getUser_id();
        int accountStatus = event.getUser_status();
        int forceUpdate = event.getForce();
        int viewUpdate = event.getUpdate();
        if (!appStutus) {
            // The dialog has only a positive button. "app_disable" is stored only when that button
            // is pressed.
            runOnUiThread(() -> {
                //加入APP不可用法規
                new AlertDialog.Builder(this)
                        .setTitle(this.getText(R.string.Title_App_unused).toString())
                        .setPositiveButton(this.getString(R.string.okay), (arg0, arg1) -> {
                            Hawk.put("app_disable", true);
                            finish();

                        }).show();
            });
        }
        if ("2".equals(updatedApp)) {//必須更新
            DialogFactory.openUpdateAppDialog(this);//開啟更新app dialog
            return;
        }
        // A signed-in user whose status is 0 is signed out. Because userid becomes "-1" here, the
        // next check shows the login dialog when the app is not public.
        if (!Hawk.get("userid", "-1").equals("-1") && accountStatus == 0) {//account可用狀況
            Hawk.put("account_disable", true);
            Hawk.put("userid", "-1");
            startActivity(new Intent(getApplicationContext(), Class.forName(ActivityTag.MainActivityName)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        }
        // A successful login posts this same event again, so this handler runs the remaining
        // checks a second time.
        if (!isOpen && Hawk.get("userid", "-1").equals("-1")) {//是否為全公開
            showLoginPage(event);
            return;
        }
        // For any activity other than MainActivity, "home_force" makes later resumes redirect
        // through redirectToMainIfForced.
        if (forceUpdate == 1) {//需回首頁
            Hawk.put("home_force", true);
            if (this.getClass().getSimpleName().equals("MainActivity")) {
                onResume();
            } else {
                startActivity(new Intent(this, Class.forName(ActivityTag.MainActivityName)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();//deactive Activity
            }
        } else if (viewUpdate == 1) {
            Hawk.put("viewUpdate", true);
        }
    }

    /**
     * Any fragment tagged "dialog" is removed in the same transaction, so only one login dialog is
     * shown. A locale language containing "zh" maps to "tw"; every other language maps to "en".
     * For a password error or a disabled account, a toast is shown and the login dialog reopens.
     * Any other non-success status only shows the connection toast.
     */
    private void showLoginPage(HomeCompanyApiFinshEvent event) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) fragmentTransaction.remove(prev);

        String userLanguage = Locale.getDefault().getLanguage().contains("zh") ? "tw" : "en";
        LoginPage loginPage = new LoginPage(userLanguage);
        loginPage.setCancelable(false);
        loginPage.setOnLoginSentListener((account, password) -> {
            new LoginParser(account, password).setCallBackListener((status, token, mail, name, userId, fileUrl, role) -> {//登入
                if (status.equals("isSuccess"))//登入成功
                    EventBus.getDefault().post(event);//取得其他認證重新啟動處理
                else if (status.equals("password_error")) {//登入失敗
                    Toasty.error(this, this.getText(R.string.Message_Login_Checking), Toast.LENGTH_SHORT, true).show();
                    //失敗呈現login page
                    showLoginPage(event);
                } else if (status.equals("account_disabled")) {
                    Toasty.error(this, this.getText(R.string.Message_Login_Disable), Toast.LENGTH_SHORT, true).show();
                    //失敗呈現login page
                    showLoginPage(event);
                } else

                    Toasty.error(this, this.getText(R.string.Message_please_connect_to_internet), Toast.LENGTH_SHORT, true).show();


            });
        });
        loginPage.show(fragmentTransaction, "dialog");
    }

    //EventBus訂閱方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(PushAdEvent event) {
        // The event's message is used as the ad URL.
        openAD(event.getMessage(), event.getId());
    }

    //EventBus訂閱方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ForceUpdateEvent event) throws ClassNotFoundException {
        redirectToMainIfForced();
    }

    //EventBus訂閱方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(HomeUpdateEvent event) {
        // Every started BaseActivity receives this event, but only MainActivity reacts, by
        // rerunning onResume. That also refreshes its data, because MainActivity calls the parser
        // on every resume.
        if (this.getClass().getSimpleName().equals("MainActivity")) {
            onResume();
        }
    }

    private void redirectToMainIfForced() throws ClassNotFoundException {
        if (Hawk.get("home_force", false)) {//需回首頁
            if (this.getClass().getSimpleName().equals("MainActivity")) {
                onResume();
            } else {
                Intent intent = new Intent(this, Class.forName(ActivityTag.MainActivityName));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();//deactive Activity
            }

        }
    }

    /**
     * The previous dialog is dismissed first, so repeated calls do not stack spinners.
     */
    public void showLoading() {
        dismissLoading();
        progressDialog = CircleProgressDialog.showDialog(getSupportFragmentManager());
    }

    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

}
