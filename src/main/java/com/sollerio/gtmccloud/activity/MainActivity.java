/*
 * Runs the home screen. It picks one unit record from the local database, switches the activity's
 * resources to that unit's language, and places the unit's image buttons over its background using
 * stored fractional coordinates. A sliding drawer lists every unit, and picking a row rebuilds the
 * screen through showUnitView, starts a company API parse and posts a unit-change event. Hawk keys
 * such as home_force, file_force, home_notification, viewUpdate and current_unit_id carry state
 * between flows: other code or event handlers set them, and onResume, the event handlers or
 * onDestroy read and clear them. A Remote Config fetch compares the installed version with a
 * remote one and may show a blocking prompt that leads to the store. The login and logout dialogs
 * update the cached user fields and open the progress dialog that reloads group data.
 */
package com.sollerio.gtmccloud.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.github.florent37.glidepalette.GlidePalette;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Button;
import com.sollerio.gtmccloud.Database.Table_ButtonDao;
import com.sollerio.gtmccloud.Database.Table_Unit;
import com.sollerio.gtmccloud.Database.Table_UnitDao;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.api.Parser.HomeCompanyApiParser;
import com.sollerio.gtmccloud.api.Parser.LogParser;
import com.sollerio.gtmccloud.api.Parser.LoginParser;
import com.sollerio.gtmccloud.databinding.ActivityMainBinding;
import com.sollerio.gtmccloud.dialog.HomeProgressDialogFragment;
import com.sollerio.gtmccloud.event.HomeChangeUnitEvent;
import com.sollerio.gtmccloud.event.HomeCompanyApiFinshEvent;
import com.sollerio.gtmccloud.event.HomeImageDownEvent;
import com.sollerio.gtmccloud.fragment.LoginPage;
import com.sollerio.gtmccloud.fragment.LogoutPage;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.CheckAppVersionUtil;
import com.sollerio.gtmccloud.widget.DialogFactory;
import com.sollerio.gtmccloud.widget.GlideTool;
import com.sollerio.gtmccloud.widget.NoDoubleClickListener;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.blur.etsyblur.BlurringView;
import com.sollerio.gtmccloud.widget.overscroll.OverScrollDecoratorHelper;
import com.sollerio.gtmccloud.widget.sliding_rootNav.DrawerAdapter;
import com.sollerio.gtmccloud.widget.toast.Toasty;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.gyf.immersionbar.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.orhanobut.hawk.Hawk;
import com.skydoves.elasticviews.ElasticAnimation;
import com.yarolegovich.slidingrootnav.SlideGravity;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the drawer adapter's enter callback, so taps on drawer rows come back through
 * onEnterCallBack.
 */
public class MainActivity extends BaseActivity implements DrawerAdapter.OnEnterCallBackListener {


    /**
     * Static, so other classes can read it without an instance; this class only ever sets it to
     * true, in onCreate.
     */
    public static boolean isAlive;


    /**
     * Built and injected in setupDrawer. The drag listener, the unit icon's touch listener and
     * onEnterCallBack all use it to open or close the menu.
     */
    SlidingRootNav slidingRootNav;

    ViewGroup menuLayout;
    ImageView menuBackground;
    RecyclerView drawerList;
    RelativeLayout accountLayout;
    ImageView memberIcon;
    TextView memberName, memberStatus, memberLogin;
    /**
     * The unit whose buttons are on screen, chosen by showUnitView. It stays null until the first
     * showUnitView run, and the button click handler and showLoginDialog read its language.
     */
    public Table_Unit currentUnit;
    /**
     * Every unit in the order loadAll returns them. A drawer row at position p maps to units.get(p
     * - 1), matching the one-based select value that showUnitView computes.
     */
    List<Table_Unit> units;
    DrawerAdapter drawerAdapter;
    /**
     * Non-null while the refresh dialog is showing, which stops showUpdateDialog from stacking a
     * second one. Both dialog buttons set it back to null.
     */
    AlertDialog.Builder updateDialog;
    ActivityMainBinding binding;
    public GlideTool glideTool;
    AppUpdateManager appUpdateManager;
    /**
     * Keeps the version prompt so that showAppUnusedDialog and onPause can dismiss it later.
     */
    BasePopupView popupView;

    FirebaseRemoteConfig remoteConfig;
    /**
     * Optional overrides for the three top icons, set through the setText*Layout methods. While an
     * override is null, showUnitView builds default square params instead.
     */
    RelativeLayout.LayoutParams updateLayoutParams = null;
    RelativeLayout.LayoutParams accountLayoutParams = null;
    RelativeLayout.LayoutParams unitLayoutParams = null;
    /**
     * Filled only after a successful Remote Config fetch. onRestart treats a non-null
     * remoteVersionParts as proof that a fetch already got that far.
     */
    String[] nowVersionParts, remoteVersionParts;
    /**
     * Full display size in pixels, captured once in onCreate. It is the base for button positions,
     * icon sizes and the background decode size.
     */
    public int viewHeight, viewWidth;


    private String userName;
    private String email;
    private String userId;
    private String role;
    private String fileUrl;
    /**
     * Always one of cn, tw, jp or en after onCreate. showUnitView uses it to choose the default
     * unit when no id is given.
     */
    private String languageCode = "en";
    /**
     * Set true after a unit is picked in the drawer, so that the next drag start keeps the menu
     * content invisible. onDragEnd clears it.
     */
    boolean hideMenuContent = false;
    private final int requestCode = 1991;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are locked to landscape unless the application is in mobile mode; every other
        // device is locked to portrait.
        if (StaticMethodPack.isPad(this) && !GtmcApplication.isMobileMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //透過DataBindingUtil.setContentView取代 setContentView
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Starts the asynchronous Remote Config fetch. Its completion listener runs later and may
        // show the update prompt over whatever is on screen by then.
        redirectToMainIfForced();
        isAlive = true;
        glideTool = new GlideTool();
        // Must run after the binding exists, because setupDrawer attaches touch listeners to
        // binding views and calls refreshSlideMenu.
        setupDrawer(savedInstanceState);
        Bundle bundle;
        // Extras come from a notification tap. The "type" value decides the action: "ad" stores
        // the url and schedule id in Hawk for later use, while "home" and "update" finish this
        // activity and start the welcome activity by its class name.
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();

            String type = bundle.getString("type");
            if (type.equals("ad")) {
                Hawk.put("notification_ad", true);
                Hawk.put("notification_url", bundle.getString("url"));
                Hawk.put("notification_id", bundle.getString("ad_schedule_id"));
            } else if (type.equals("home")) {
                finish();
                try {
                    // The activity class is looked up by name through ActivityTag. A missing class
                    // only prints the stack trace, and this activity has already been told to
                    // finish.
                    startActivity(new Intent(this, Class.forName(ActivityTag.WelcomeActivityName)));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (type.equals("update")) {
                finish();
                try {
                    startActivity(new Intent(this, Class.forName(ActivityTag.WelcomeActivityName)));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared on every create, so that flags left over from an earlier instance do not make
        // onResume open the progress or update dialog.
        Hawk.put("home_force", false);
        Hawk.put("home_notification", false);

        // A fixed display-country name maps to cn. Locale.TRADITIONAL_CHINESE.getLanguage() is
        // "zh", so any other Chinese language maps to tw. Japanese maps to jp, and everything else
        // falls back to en.
        if (Locale.getDefault().getDisplayCountry().equals("中国")) {
            languageCode = "cn";
        } else if (Locale.getDefault().getLanguage().contains(Locale.TRADITIONAL_CHINESE.getLanguage())) {
            languageCode = "tw";
        } else if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())) {
            languageCode = "jp";
        } else {
            languageCode = "en";
        }

        // Reads the default display once. Later layout math keeps using this size even if the
        // window size changes afterwards.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int fullHeight = dm.heightPixels;
        int fullWidth = dm.widthPixels;
        viewHeight = fullHeight;
        viewWidth = fullWidth;
    }

    /**
     * Configures Remote Config, fetches and activates values, then compares the installed version
     * with the remote version_name and shows a blocking prompt when the comparison says so.
     */
    private void redirectToMainIfForced() {
// Get Remote Config instance.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A 30-second minimum fetch interval, so calls inside that window are served from the
        // cached values instead of a new network fetch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(30)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
// Set default Remote Config parameter values.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
// fetch parameter values for your app.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    // A failed fetch does nothing: no prompt is shown and the version fields stay
                    // null.
                    if (task.isSuccessful()) {
                        boolean updated = task.getResult();
                        Log.d("tag", remoteConfig.getString("description"));
                        Log.d("tag", updated + "");
                        appUpdateManager = AppUpdateManagerFactory.create(this);
                        CheckAppVersionUtil checkAppVersionUtil = new CheckAppVersionUtil(this);
                        String nowVersion = checkAppVersionUtil.getNowVersion();
                        // split takes a regex, so the dot is escaped. For example, "1.2.3" becomes
                        // ["1", "2", "3"].
                        nowVersionParts = nowVersion.split("\\.");
                        String remoteVersion = remoteConfig.getString(ActivityTag.version_name);
                        remoteVersionParts = remoteVersion.split("\\.");

                        for (int i = 0; i < nowVersionParts.length; i++) {
                            Log.d("now version", nowVersionParts[i]);
                        }
                        for (int i = 0; i < remoteVersionParts.length; i++) {
                            Log.d("remote version", remoteVersionParts[i]);
                        }
                        // Both version strings must have at least three numeric parts. Fewer parts
                        // throw ArrayIndexOutOfBoundsException, and a non-numeric part throws
                        // NumberFormatException inside the listener. For example, "1.2.3" is
                        // passed as 1, 2, 3, followed by the three remote parts.
                        if (new CheckAppVersionUtil(this).isGreaterVersion(
                                Integer.parseInt(nowVersionParts[0]),
                                Integer.parseInt(nowVersionParts[1]),
                                Integer.parseInt(nowVersionParts[2]),
                                Integer.parseInt(remoteVersionParts[0]),
                                Integer.parseInt(remoteVersionParts[1]),
                                Integer.parseInt(remoteVersionParts[2]))) {
                            String updateTitle = getResources().getString(R.string.update_title);
                            String updateMessage = getResources().getString(R.string.update_message);
                            String updateButton = getResources().getString(R.string.update_button);

                            // Back presses and outside touches cannot close the prompt. The cancel
                            // button is hidden, so confirming is the only action, and it leads to
                            // the store.
                            popupView = new XPopup.Builder(this)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asConfirm(updateTitle, updateMessage, "", updateButton,
                                            this::onUpdateConfirm, null,
                                            true)
                                    .show();
                        }
                    }
                });

    }


    /**
     * The confirm action of the version prompt; it only delegates.
     */
    private void onUpdateConfirm() {
        showAppUnusedDialog();
    }

    /**
     * Dismisses the prompt and opens this package's store page through the market scheme. If no
     * app resolves that scheme, it retries with the https store URL, and if nothing resolves
     * either URI, nothing is opened.
     */
    private void showAppUnusedDialog() {
        popupView.dismiss();
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
// Set the Data of the Intent to URI of app on Google Playstore.
        goToMarket.setData(Uri.parse("market://details?id="
                + getPackageName()));
        Log.d("intent", "market://details?id="
                + getPackageName());
// Try to start the Activity.
        if (goToMarket.resolveActivity(getPackageManager()) != null) {
            startActivity(goToMarket);
        } else {
            goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            // no store app: open the store page in a browser instead
            if (goToMarket.resolveActivity(getPackageManager()) != null) {
                startActivity(goToMarket);
            }
        }
    }

    /**
     * Injects the sliding menu around the content. The two builder branches differ only in
     * gravity: LEFT when the language is ar or iw, RIGHT otherwise. Saved state restores whether
     * the menu was open.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupDrawer(Bundle savedInstanceState) {
        if (Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().trim().equals("ar")
                || Locale.getDefault().getLanguage().trim().equals("iw")) {
            slidingRootNav = new SlidingRootNavBuilder(this)
                    .withDragDistance(200)
                    .withRootViewScale(0.90f)
                    .withRootViewElevation(0)
                    .withRootViewYTranslation(0)
                    .withGravity(SlideGravity.LEFT)
                    .withMenuOpened(false)
                    .withContentClickableWhenMenuOpened(false)
                    .withSavedState(savedInstanceState)
                    .withMenuLayout(R.layout.menu_right_drawer)
                    .addDragStateListener(new DragStateListener() {
                        @Override
                        public void onDragStart() {
                            // While hideMenuContent is set, the menu stays invisible for the whole
                            // drag. onDragEnd shows it again only if the menu ends up open, then
                            // clears the flag.
                            if (hideMenuContent) {
                                menuLayout.setVisibility(View.INVISIBLE);
                            } else {
                                menuLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onDragEnd(boolean isMenuOpened) {
                            if (slidingRootNav.isMenuOpened()) {
                                menuLayout.setVisibility(View.VISIBLE);
                            }
                            hideMenuContent = false;
                        }
                    })
                    .inject();
        } else {
            slidingRootNav = new SlidingRootNavBuilder(this)
                    .withDragDistance(200)
                    .withRootViewScale(0.90f)
                    .withRootViewElevation(0)
                    .withRootViewYTranslation(0)
                    .withGravity(SlideGravity.RIGHT)
                    .withMenuOpened(false)
                    .withContentClickableWhenMenuOpened(false)
                    .withSavedState(savedInstanceState)
                    .withMenuLayout(R.layout.menu_right_drawer)
                    .addDragStateListener(new DragStateListener() {
                        // Same drag handling as the left-gravity branch.
                        @Override
                        public void onDragStart() {
                            if (hideMenuContent) {
                                menuLayout.setVisibility(View.INVISIBLE);
                            } else {
                                menuLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onDragEnd(boolean isMenuOpened) {
                            if (slidingRootNav.isMenuOpened()) {
                                menuLayout.setVisibility(View.VISIBLE);
                            }
                            hideMenuContent = false;
                        }
                    })
                    .inject();
        }

        // The menu views exist only after inject() has inflated menu_right_drawer, so these
        // lookups must come after the builder.
        menuLayout = (ViewGroup) findViewById(R.id.main_menu_layout);
        menuBackground = (ImageView) findViewById(R.id.menu_imageview_bg);
        // The blur is drawn from menuBackground, which showUnitView later fills with the unit's
        // background image.
        BlurringView blurringView = findViewById(R.id.blurring_view);
        blurringView.blurredView(menuBackground);

        drawerList = (RecyclerView) findViewById(R.id.list);
        accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
        memberIcon = (ImageView) findViewById(R.id.menu_member_icon);
        memberName = (TextView) findViewById(R.id.menu_member_name);
        memberStatus = (TextView) findViewById(R.id.menu_member_status);
        memberLogin = (TextView) findViewById(R.id.menu_member_login);

        // In the right-to-left case the member name is aligned to the end; otherwise it is aligned
        // to the start.
        if (Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().trim().equals("ar")
                || Locale.getDefault().getLanguage().trim().equals("iw")) {
            memberName.setGravity(Gravity.END);
        } else {
            memberName.setGravity(Gravity.START);
        }

        // Cached user data. The user id defaults to "-1", and every check in this class treats
        // "-1" as a guest.
        userName = Hawk.get("name", null);
        email = Hawk.get("email", null);
        userId = Hawk.get("userid", "-1");
        role = Hawk.get("role", null);
        fileUrl = Hawk.get("file_url", null);


        // Plain touch listeners, not click listeners. Each acts only on ACTION_UP and returns true
        // for every event, so no click is ever dispatched to these views.
        binding.MainTextAccount.setOnTouchListener(accountTouchListener);
        binding.MainTextUpdate.setOnTouchListener(updateTouchListener);
        memberLogin.setOnTouchListener(accountTouchListener);
        refreshSlideMenu();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (remoteVersionParts != null) {
            redirectToMainIfForced();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (popupView != null) {
            popupView.dismiss();

        }
    }

    @Override
    protected void onResume() {
        if (Hawk.get("home_force", false)) {
            Hawk.put("home_force", false);
            showProgress();
        } else if (Hawk.get("file_force", false)) {
            Hawk.put("file_force", false);

            new XPopup.Builder(this)
                    .asConfirm(getString(R.string.Text_Archive_chage), getString(R.string.Text_Home_chage),
                            "", getString(R.string.okay), null, null, true)
                    .show();
        } else if (Hawk.get("home_notification", false)) {
            Hawk.put("home_notification", false);
            showUpdateDialog();
        } else if (Hawk.get("account_disable", false)) {
            showProgress();
            Hawk.put("account_disable", false);
            new XPopup.Builder(this)
                    .asConfirm(getString(R.string.Message_Update_Now),
                            getString(R.string.Message_Login_Disable), "", getString(R.string.okay),
                            null, null, true)
                    .show();
        }
        // Resumes Glide requests for the application context before the superclass call at the
        // end.
        Glide.with(getApplicationContext()).resumeRequests();
        super.onResume();

    }

    /**
     * Two back presses within 2000 ms leave the screen. For example, a press at t=10000 shows the
     * toast and records 10000; a press at 11500 is 1500 ms later and exits; a press at 12500 would
     * instead show the toast again. Because the first recorded time is 0, the very first press
     * always shows the toast.
     */
    private long backPressTime = 0;
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressedSupport() {
        // An open advertising dialog takes the back press: it is dismissed and cleared, and the
        // exit timer is not touched.
        if (advertisingDialog != null) {
            advertisingDialog.dismiss();
            advertisingDialog = null;
        } else {
            backPressTime = System.currentTimeMillis();
            if (backPressTime - lastBackPressTime > 2000) {
                T.showShort(this, getResources().getString(R.string.Title_ask_for_again));
                lastBackPressTime = backPressTime;
            } else {
                super.onBackPressedSupport();
            }
        }
    }

    /**
     * Shows a unit without the analytics event that drawer-driven switches log.
     */
    public void showUnitView(final Long unit_id) {
        showUnitView(unit_id, false);
    }

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    public void showUnitView(final Long unit_id, boolean removeHawkData) {

        runOnUiThread(() -> {
            binding.activityLayoutMain.removeAllViews();
            Table_UnitDao unitDao = DBManager.getInstance(getApplicationContext()).getUnitDao();
            // With an empty unit table it only shows a toast and returns, leaving the button layer
            // empty.
            if (unitDao.count() == 0) {
                Toast.makeText(getApplicationContext(), R.string.Message_No_Unit, Toast.LENGTH_SHORT).show();
                return;
            }
            Table_ButtonDao buttonDao = DBManager.getInstance(getApplicationContext()).getButtonDao();
            // With no id given, the first unit whose language equals languageCode wins. For cn, a
            // tw unit is taken first, then a unit whose tw_name equals either of two fixed names
            // replaces it. Any other language falls back to the first en unit.
            if (unit_id == null) {
                if (unitDao.queryBuilder().where(Table_UnitDao.Properties.Language.eq(languageCode)).list().size() > 0) {
                    currentUnit = unitDao.queryBuilder().where(Table_UnitDao.Properties.Language.eq(languageCode)).list().get(0);
                } else if (languageCode.equals("cn") || languageCode.contains("zh")) {
                    if (unitDao.queryBuilder().where(Table_UnitDao.Properties.Language.eq("tw")).list().size() > 0) {
                        currentUnit = unitDao.queryBuilder().where(Table_UnitDao.Properties.Language.eq("tw")).list().get(0);
                    }
                    if (languageCode.equals("cn")) {
                        String text = "简体中文";
                        if (unitDao.queryBuilder().where(Table_UnitDao.Properties.Tw_name.eq(text)).list().size() > 0) {
                            currentUnit = unitDao.queryBuilder().where(Table_UnitDao.Properties.Tw_name.like(text)).list().get(0);
                        }
                        String text1 = "簡體中文";

                        if (unitDao.queryBuilder().where(Table_UnitDao.Properties.Tw_name.eq(text1)).list().size() > 0) {
                            currentUnit = unitDao.queryBuilder().where(Table_UnitDao.Properties.Tw_name.like(text1)).list().get(0);
                        }
                    }
                } else {
                    if (unitDao.queryBuilder().where(Table_UnitDao.Properties.Language.eq("en")).list().size() > 0) {
                        currentUnit = unitDao.queryBuilder().where(Table_UnitDao.Properties.Language.eq("en")).list().get(0);
                    }

                }
            } else {
                // An explicit id is loaded by primary key. An unknown id gives null and drops into
                // the fallbacks below.
                currentUnit = unitDao.load(unit_id);
            }
            // Fallback order: first the first en unit, unless the language is already en, then the
            // first of all units. Index 0 exists because the count check above found at least one
            // row.
            if (currentUnit == null) {
                if (!languageCode.equals("en")) {
                    if (unitDao.queryBuilder().where(Table_UnitDao.Properties.Language.eq("en")).list().size() > 0) {
                        currentUnit = unitDao.queryBuilder().where(Table_UnitDao.Properties.Language.eq("en")).list().get(0);
                    }
                }
            }
            if (currentUnit == null) {
                currentUnit = unitDao.loadAll().get(0);
            }

            if (currentUnit == null) {
                Toast.makeText(getApplicationContext(), R.string.Message_No_Unit, Toast.LENGTH_SHORT).show();
                return;
            }
            // Each title uses the name column for the current unit's language: tw_name, jp_name or
            // en_name. select is the one-based index of the current unit and stays 0 if it is not
            // found. For example, if the current unit is the third row, select is 3.
            units = unitDao.loadAll();
            ArrayList<String> titleList = new ArrayList<>();

            String title = null;
            int select = 0;
            for (int i = 0; i < units.size(); i++) {
                if (currentUnit.getLanguage().equals("tw")) {
                    title = units.get(i).getTw_name();
                } else if (currentUnit.getLanguage().equals("jp")) {
                    title = units.get(i).getJp_name();
                } else if (currentUnit.getLanguage().equals("en")) {
                    title = units.get(i).getEn_name();
                }
                titleList.add(title);
                if (units.get(i).getId() == currentUnit.getId()) {
                    select = i + 1;
                }
            }

            Bundle bundle;
            // The unit-switch analytics event is logged only when the call comes from the drawer.
            if (removeHawkData) {
                bundle = new Bundle();
                bundle.putString("名稱", currentUnit.getTw_name());
                getmFirebaseAnalytics().logEvent("單位切換", bundle);
            }

            // Overrides the locale of this activity's resources, so later getString calls here
            // return the unit's language. A unit whose tw_name is either of the two fixed names
            // gets Locale.CHINA whatever its language field says. The chosen code is saved as
            // now_unit_lang.
            Resources resources = this.getResources();
            Configuration configuration = resources.getConfiguration();
            if (currentUnit.getTw_name().equals("简体中文") || currentUnit.getTw_name().equals("簡體中文")) {
                Hawk.put("now_unit_lang", "cn");
                configuration.locale = Locale.CHINA;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            } else {
                switch (currentUnit.getLanguage()) {
                    case "tw":
                        Hawk.put("now_unit_lang", "tw");
                        configuration.locale = Locale.TRADITIONAL_CHINESE;
                        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                        break;
                    case "jp":
                        Hawk.put("now_unit_lang", "jp");
                        configuration.locale = Locale.JAPANESE;
                        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

                        break;
                    default:
                        Hawk.put("now_unit_lang", "en");
                        configuration.locale = Locale.ENGLISH;
                        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                        break;
                }

            }


            Hawk.put("now_unit", currentUnit.getId());
            // Re-read from Hawk because login or logout may have changed the stored id. The member
            // flag tells the new adapter whether a user is signed in.
            userId = Hawk.get("userid", "-1");
            boolean member = false;
            if (!userId.equals("-1")) {
                member = true;
            }
            // A fresh adapter is built on every call, carrying the titles, the member flag and the
            // selected row.
            drawerAdapter = new DrawerAdapter(this, titleList, member, select);
            drawerAdapter.setEnterCallBackListener(MainActivity.this);
            drawerList.setNestedScrollingEnabled(false);
            drawerList.setLayoutManager(new LinearLayoutManager(this));
            drawerList.setAdapter(drawerAdapter);
            OverScrollDecoratorHelper.setUpOverScroll(drawerList, 0);
            binding.MainTextUnit.setOnTouchListener(unitTouchListener);
            // Only buttons that belong to the current unit and are marked visible are placed.
            List<Table_Button> buttons = buttonDao
                    // 1、查询条件
                    .queryBuilder()
                    .where(Table_ButtonDao.Properties.Unit_id.eq(currentUnit.getId()), Table_ButtonDao.Properties.IsVisible.eq(true)).list();
            // Clears the old image first, so a unit without a background shows none instead of the
            // previous unit's.
            binding.MainBackground.setImageDrawable(null);
            if (currentUnit.getBackground_path() != null) {
                // Decodes at ARGB_8888 with hardware bitmaps disabled, so the palette can read the
                // pixels. The image is sized to half the screen; for a 1080×2340 display the
                // target is 540×1170.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
                requestOptions.disallowHardwareConfig();
                requestOptions.override(viewWidth / 2, viewHeight / 2);
                // The FileProvider authority is the package name. A path outside the provider's
                // configured roots makes getUriForFile throw IllegalArgumentException.
                Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(),
                        new File(currentUnit.getBackground_path()));
                if (!isFinishing()) {
                    Glide.with(getApplicationContext())
                            .load(imageUri)
                            .listener(GlidePalette.with(imageUri.toString()).intoCallBack(
                                    palette -> {
                                        // Light status bar icons are used only when all three
                                        // channels of the dominant swatch are above 200. For
                                        // example, 0xF0E8D0 gives 240, 232 and 208, so light mode;
                                        // 0xF0E880 has a blue of 128, so dark mode. No swatch also
                                        // means dark mode.
                                        if (palette.getDominantSwatch() != null) {
                                            int palecolor = palette.getDominantSwatch().getRgb();
                                            int red = (palecolor & 0xFF0000) >> 16;
                                            int green = (palecolor & 0x00FF00) >> 8;
                                            int blue = palecolor & 0x0000FF;
                                            if (red > 200 && green > 200 && blue > 200) {
                                                StatusBarUtil.setLightMode(MainActivity.this);
                                            } else {
                                                StatusBarUtil.setDarkMode(MainActivity.this);
                                            }
                                        } else {
                                            StatusBarUtil.setDarkMode(MainActivity.this);
                                        }
                                    }))
                            .apply(requestOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(binding.MainBackground);
                    // The same image goes into the menu background, which the blurring view uses
                    // as its source.
                    glideTool.Glide(MainActivity.this, menuBackground, imageUri, requestOptions);
                }
            }
            // The value from UtilTool.getDP(this, 24) is the top margin of the three top icons and
            // is removed from the height used for button placement.
            int safeAreaRange = UtilTool.getDP(this, 24);
            // viewUpdate chooses the highlighted update icon. Without a unit-specific file, the
            // bundled drawable is used, with the selected state true when highlighted and false
            // otherwise.
            if (Hawk.get("viewUpdate", false)) {
                if (currentUnit.getTool_update_active_file_path() != null) {
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(),
                            new File(currentUnit.getTool_update_active_file_path()));
                    glideTool.Glide(MainActivity.this, binding.MainTextUpdate, uri);
                } else {
                    glideTool.Glide(MainActivity.this, binding.MainTextUpdate, R.drawable.button_click_update);
                    binding.MainTextUpdate.setSelected(true);
                }
            } else {
                if (currentUnit.getTool_update_file_path() != null) {
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(),
                            new File(currentUnit.getTool_update_file_path()));
                    glideTool.Glide(MainActivity.this, binding.MainTextUpdate, uri);
                } else {
                    glideTool.Glide(MainActivity.this, binding.MainTextUpdate, R.drawable.button_click_update);
                    binding.MainTextUpdate.setSelected(false);
                }
            }
            // Without an override, each icon is a square of viewHeight / 16; for a height of 2340,
            // integer division gives 146 px. The icons form a row from the end edge: the unit icon
            // at the parent end, the account icon before it, and the update icon before that.
            if (updateLayoutParams != null) {
                binding.MainTextUpdate.setLayoutParams(updateLayoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams;
                layoutParams = new RelativeLayout.LayoutParams(viewHeight / 16, viewHeight / 16);
                layoutParams.addRule(RelativeLayout.START_OF, R.id.Main_text_account);
                layoutParams.topMargin = safeAreaRange;
                binding.MainTextUpdate.setLayoutParams(layoutParams);
            }

            // A signed-in user gets the logout icon and the status line in the drawer header. A
            // guest gets the member icon, the login link, visitor text and the default avatar.
            if (userId != null && !userId.equals("-1")) {
                if (currentUnit.getTool_member_logout_file_path() != null) {
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(),
                            new File(currentUnit.getTool_member_logout_file_path()));
                    glideTool.Glide(MainActivity.this, binding.MainTextAccount, uri);
                } else {
                    glideTool.Glide(MainActivity.this, binding.MainTextAccount, R.drawable.ic_account_circle_black_24dp);
                }
                memberLogin.setVisibility(View.INVISIBLE);
                memberStatus.setVisibility(View.VISIBLE);
                refreshSlideMenu();
            } else {
                if (currentUnit.getTool_member_file_path() != null) {
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(),
                            new File(currentUnit.getTool_member_file_path()));
                    glideTool.Glide(MainActivity.this, binding.MainTextAccount, uri);
                } else {
                    glideTool.Glide(MainActivity.this, binding.MainTextAccount, R.drawable.ic_account_circle_black_24dp);
                }
                memberLogin.setVisibility(View.VISIBLE);
                memberStatus.setVisibility(View.INVISIBLE);
                memberName.setText(getString(R.string.Message_Visitor));
                memberLogin.setText(getString(R.string.Text_Account_Login));
                glideTool.Glide(MainActivity.this, memberIcon, R.drawable.ic_user_avatar);
            }
            if (accountLayoutParams != null) {
                binding.MainTextAccount.setLayoutParams(accountLayoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams;
                layoutParams = new RelativeLayout.LayoutParams(viewHeight / 16, viewHeight / 16);
                layoutParams.addRule(RelativeLayout.START_OF, R.id.Main_text_unit);
                layoutParams.topMargin = safeAreaRange;
                binding.MainTextAccount.setLayoutParams(layoutParams);
            }
            if (currentUnit.getTool_group_file_path() != null) {
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(),
                        new File(currentUnit.getTool_group_file_path()));
                glideTool.Glide(MainActivity.this, binding.MainTextUnit, uri);
            } else {
                glideTool.Glide(MainActivity.this, binding.MainTextUnit, R.drawable.ic_public_black_24dp);
            }
            if (unitLayoutParams != null) {
                binding.MainTextUnit.setLayoutParams(unitLayoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams;
                layoutParams = new RelativeLayout.LayoutParams(viewHeight / 16, viewHeight / 16);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.topMargin = safeAreaRange;
                binding.MainTextUnit.setLayoutParams(layoutParams);
            }
            // In customized mode the stored layout is skipped and no buttons are added here.
            if (!GtmcApplication.isCustomizedMainMode) {
                for (Table_Button button : buttons) {
                    if (button.getThumbnail_path() != null) {
                        // Stored fractions are scaled to pixels. For example, with viewWidth 1080,
                        // left 0.1 and right 0.4 give margins 108 and 432, so the button is 324 px
                        // wide.
                        int leftMargin = (int) (viewWidth * button.getOld_left_x());
                        int rightMargin = (int) (viewWidth * button.getOld_right_x());
                        int topMargin = (int) (viewHeight * button.getOld_left_y());
                        int bottomMargin = (int) (viewHeight * button.getOld_right_y());

                        // Except on notched screens not made by one specific brand, vertical
                        // fractions are scaled by (viewHeight - safeAreaRange). For example, with
                        // 2340 and 72, a fraction of 0.5 gives 1134 instead of 1170.
                        if (!ImmersionBar.hasNotchScreen(this) || (ImmersionBar.hasNotchScreen(this) && Build.BRAND.equals("OPPO"))) {
                            topMargin = (int) (button.getOld_left_y() * (viewHeight - safeAreaRange));
                            bottomMargin = (int) (button.getOld_right_y() * (viewHeight - safeAreaRange));
                        }

                        ImageView imageview = new ImageView(this);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rightMargin - leftMargin, bottomMargin - topMargin);

                        // For ar or iw the left offset becomes a right margin, which mirrors the
                        // layout.
                        if (Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().trim().equals("ar")
                                || Locale.getDefault().getLanguage().trim().equals("iw")) {
                            layoutParams.rightMargin = leftMargin;
                            layoutParams.topMargin = topMargin;
                        } else {
                            layoutParams.leftMargin = leftMargin;
                            layoutParams.topMargin = topMargin;
                        }

                        imageview.setLayoutParams(layoutParams);
                        // The view id comes from the button id cut to int. The tag carries the
                        // Table_Button that onButtonClick reads. Buttons of type "image" get no
                        // listener, so they are display-only.
                        imageview.setId(button.getButton_id().intValue());
                        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(),
                                new File(button.getThumbnail_path()));
                        glideTool.Glide(MainActivity.this, imageview, uri);
                        imageview.setTag(button);
                        if (!button.getFunction_type().equals("image")) {
                            imageview.setOnClickListener(onButtonClick);
                        }
                        binding.activityLayoutMain.addView(imageview);
                    }
                }
            }
            // current_unit_id is the key that setShowView and the image-download event read back.
            // The loading indicator is dismissed before the optional callback runs.
            Hawk.put("current_unit_id", currentUnit.getId());
            Hawk.put("lang", currentUnit.getLanguage());

            dismissLoading();
            if (showViewCallBackListener != null) {
                showViewCallBackListener.onShowViewCallBack();
            }
        });
    }

    /**
     * Logs a home-button analytics event with the button's name and function type.
     */
    private void logButtonEvent(String name, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("名稱", name);
        bundle.putString("類型", type);
        getmFirebaseAnalytics().logEvent("主畫面按鈕", bundle);
    }

    /**
     * Each tap first plays a 200 ms shrink to 0.87 scale, and the action runs only when the
     * animation finishes. A view with no drawable does nothing.
     */
    public NoDoubleClickListener onButtonClick = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            new ElasticAnimation(v)
                    .setScaleX(0.87f)
                    .setScaleY(0.87f)
                    .setDuration(200)
                    .setOnFinishListener(() -> {
                        ImageView img = (ImageView) v;
                        if (img.getDrawable() != null && img.getDrawable().mutate() != null) {
                            img.getDrawable().mutate().clearColorFilter();
                        } else {
                            return;
                        }
                        Table_Button button = (Table_Button) v.getTag();
                        // Login-only buttons never open anything here. A guest gets the login
                        // dialog and a prompt, and a signed-in user gets a no-permission message.
                        if (button.getIsLogin()) {
                            String id = Hawk.get("userid", "-1");
                            if (id.equals("-1")) {
                                showLoginDialog("", "");
                                T.showShort(MainActivity.this, getText(R.string.Message_private_app_need_login));
                            } else {
                                T.showShort(MainActivity.this, getText(R.string.Message_private_no_permission));
                            }

                        } else {
                            // The observer is notified before dispatch. A function type that
                            // matches no case does nothing further.
                            if (buttonClickListener != null) {
                                buttonClickListener.onButtonClick();
                            }
                            final Intent intent = new Intent();
                            intent.putExtra("lang", currentUnit.getLanguage());
                            intent.putExtra("title", button.getName());

                            switch (button.getFunction_type()) {
                                case "news":
                                    logButtonEvent(button.getName(), button.getFunction_type());
                                    intent.setClass(MainActivity.this, NewsActivity.class);
                                    intent.putExtra("lang", currentUnit.getLanguage());
                                    intent.putExtra("name", button.getName());
                                    startActivity(intent);
                                    break;

                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call.
                                case "tel":
                                    logButtonEvent(button.getName(), button.getFunction_type());
                                    intent.setAction(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + button.getFunction_content()));
                                    startActivity(intent);
                                    break;
                                // The archive screen receives the button id and the current user
                                // id, and is looked up by class name through ActivityTag.
                                case "archive":
                                    logButtonEvent(button.getName(), button.getFunction_type());
                                    intent.putExtra("button_id", button.getButton_id());
                                    intent.putExtra("userid", userId);
                                    intent.putExtra("archive_title", button.getName());
                                    try {
                                        intent.setClass(MainActivity.this, Class.forName(ActivityTag.ArchiveActivityName));
                                        startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "url":
                                    logButtonEvent(button.getName(), button.getFunction_type());
                                    if (button.getFunction_content() != null) {
                                        // The store package id starts 4 characters after "?id",
                                        // which skips "?id=". For example,
                                        // ".../details?id=com.example.app" yields
                                        // "com.example.app". It opens through the market scheme
                                        // first, and if no app handles that, the original link is
                                        // retried.
                                        if(button.getFunction_content().contains("https://play.google.com") && button.getFunction_content().contains("?id")){
                                            String id = button.getFunction_content().substring(button.getFunction_content().indexOf("?id")+4, button.getFunction_content().length());
                                            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
// Set the Data of the Intent to URI of app on Google Playstore.
                                            goToMarket.setData(Uri.parse("market://details?id="
                                                    +id));

                                            try {
                                                startActivity(goToMarket);
                                            } catch (ActivityNotFoundException e) {
                                                // no store app: open the store page in a browser instead
                                                goToMarket.setData(Uri.parse(button.getFunction_content()));
                                                if (goToMarket.resolveActivity(getPackageManager()) != null) {
                                                    startActivity(goToMarket);
                                                }
                                            }
                                        }else {
                                            // Any other link opens in the in-app web activity,
                                            // passed as the "url" extra.
                                            intent.putExtra("url", button.getFunction_content());
                                            try {
                                                intent.setClass(MainActivity.this, Class.forName(ActivityTag.WebActivityName));
                                                startActivity(intent);
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        // A button with no link content only shows a short "url
                                        // error" toast.
                                        Toasty.success(MainActivity.this, "url error",
                                                Toast.LENGTH_SHORT, true).show();
                                    }
                                    break;
                                // Opens the message service activity, which is looked up by class
                                // name.
                                case "thread":
                                    logButtonEvent(button.getName(), button.getFunction_type());
                                    try {
                                        intent.setClass(MainActivity.this, Class.forName(ActivityTag.MessageServiceActivityName));
                                        startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                    break;
                            }
                        }

                    })
                    .doAction();
        }
    };

    /**
     * On finger lift, opens the progress dialog through showProgress and logs a home-refresh
     * event. Returning true consumes every event.
     */
    private boolean onUpdateTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                showProgress();
                Bundle bundle = new Bundle();
                bundle.putString("名稱", "主畫面更新");
                getmFirebaseAnalytics().logEvent("主畫面更新", bundle);
                break;
        }
        return true;
    }

    private View.OnTouchListener updateTouchListener = this::onUpdateTouch;

    @SuppressLint({"ApplySharedPref", "ClickableViewAccessibility"})
    private View.OnTouchListener accountTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (userId.equals("-1")) {
                        showLoginDialog("", "");
                    } else {
                        showLogoutDialog();
                    }
                    break;
            }
            return true;
        }
    };

    @SuppressLint({"ClickableViewAccessibility"})
    private View.OnTouchListener unitTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    slidingRootNav.openMenu();
                    break;
            }
            return true;
        }
    };

    /**
     * Hooks for outside code. Each has a single listener slot, and setting a new one replaces the
     * old one.
     */
    public interface OnShowViewCallBackListener {
        void onShowViewCallBack();
    }

    public interface OnUnitClickListener {
        void onUnitClick();
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    private OnShowViewCallBackListener showViewCallBackListener;
    private OnUnitClickListener unitClickListener;
    private OnButtonClickListener buttonClickListener;

    @Override
    public void onEnterCallBack(int position, int adapterSize, boolean member) {
        if (member) {
            showLogoutDialog();
        } else if (position > 0 && position <= adapterSize) {
            if (unitClickListener != null) {
                unitClickListener.onUnitClick();
            }
            slidingRootNav.closeMenu();
            showUnitView(units.get(position - 1).getId(), true);

            new HomeCompanyApiParser(this);
            hideMenuContent = true;
            menuLayout.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new HomeChangeUnitEvent());
        }
    }

    /**
     * Shorthand for startGroupAPI with empty text.
     */
    private void showProgress() {
        startGroupAPI("");
    }

    /**
     * Removes any earlier progress_dialog fragment in the same transaction before showing a new
     * one, so only one is attached. The text ("", "login" or "logout") is handed to the fragment.
     */
    public void startGroupAPI(String text) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("progress_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        HomeProgressDialogFragment progressDialogFragment = new HomeProgressDialogFragment(text);
        progressDialogFragment.setCancelable(true);
        progressDialogFragment.show(ft, "progress_dialog");
    }


    /**
     * Updates the drawer header from the cached fields. The role is matched by index against four
     * fixed strings and shown from member_status, which must have at least four entries. A role
     * that matches none leaves the status text unchanged.
     */
    public void refreshSlideMenu() {
        if (userName != null) {
            memberName.setText(userName);
        }
        if (role != null) {
            String[] status = {"系統管理者", "公司管理者", "單位管理者", "一般會員"};
            String[] translateStatus = getResources().getStringArray(R.array.member_status);
            for (int i = 0; i < status.length; i++) {
                if (role.equals(status[i])) {
                    memberStatus.setText(translateStatus[i]);
                }
            }
        }
        if (fileUrl != null) {
            glideTool.Glide(MainActivity.this, memberIcon, fileUrl);
        }
    }

    /**
     * Does nothing without a current unit, or while a refresh dialog is already showing. The
     * cleanup after show() runs as soon as the dialog appears, not when a button is pressed: it
     * highlights the update icon, clears viewUpdate and home_notification, and cancels
     * notification id 0.
     */
    private void showUpdateDialog() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(currentUnit == null){
            return;
        }

        if (updateDialog == null) {
            String refresh = getString(R.string.now_refresh);
            updateDialog = new AlertDialog.Builder(this);
            updateDialog.setTitle(R.string.Title_ask_for_update);
            updateDialog.setMessage(R.string.Message_ask_for_update);
            updateDialog.setCancelable(false);
            // Refresh opens the progress dialog. Both buttons reset updateDialog, so a later call
            // can show the dialog again.
            updateDialog.setPositiveButton(refresh, (dialog, which) -> {
                showProgress();
                updateDialog = null;
            });
            updateDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
                updateDialog = null;
            });
            updateDialog.show();
            if (currentUnit.getTool_update_active_file_path() != null) {
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(),
                        new File(currentUnit.getTool_update_active_file_path()));
                glideTool.Glide(MainActivity.this, binding.MainTextUpdate, uri);
            } else {
                glideTool.Glide(MainActivity.this, binding.MainTextUpdate, R.drawable.button_click_update);
                binding.MainTextUpdate.setSelected(true);
            }

            Hawk.put("viewUpdate", false);
            Hawk.put("home_notification", false);
            notificationManager.cancel(0);
        }
    }

    /**
     * Needs a non-null currentUnit for the dialog language. Any earlier login_dialog fragment is
     * removed in the same transaction.
     */
    private void showLoginDialog(String email, String password) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("login_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        LoginPage loginPage = new LoginPage(email, password, currentUnit.getLanguage());
        loginPage.setCancelable(true);
        loginPage.setOnLoginSentListener((email1, pass) -> {
            LoginParser parser = new LoginParser(email1, pass);
            // The callback's userId and email parameters shadow the fields, so the this. prefix is
            // needed to update the cache. A success then opens the "login" progress dialog and
            // creates a login LogParser.
            parser.setCallBackListener((result, token, userEmail, name, userId, fileUrl, role) -> {
                if (result.equals("isSuccess")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("角色", role);
                    bundle.putString("名稱", name);
                    getmFirebaseAnalytics().logEvent("登入", bundle);
                    this.email = userEmail;
                    this.userName = name;
                    this.userId = userId;
                    this.fileUrl = fileUrl;
                    this.role = role;
                    startGroupAPI("login");
                    new LogParser("login", userId);
                } else {
                    // On any failure the dialog is shown again, filled with the entered
                    // credentials, and the toast depends on the result code; anything other than
                    // the two known codes gets the connection message.
                    if (result.equals("password_error")) {
                        Toasty.error(this, getText(R.string.Message_Login_Checking),
                                Toast.LENGTH_SHORT, true).show();
                        showLoginDialog(email1, pass);
                        dismissLoading();
                    } else if (result.equals("account_disabled")) {
                        Toasty.error(this, getText(R.string.Message_Login_Disable),
                                Toast.LENGTH_SHORT, true).show();
                        showLoginDialog(email1, pass);
                        dismissLoading();
                    } else {
                        Toasty.error(this, getText(R.string.Message_please_connect_to_internet),
                                Toast.LENGTH_SHORT, true).show();
                        showLoginDialog(email1, pass);
                        dismissLoading();
                    }

                }
            });
        });
        loginPage.show(ft, "login_dialog");
    }

    /**
     * Shows the translated role when it matches one of the four fixed strings, and the raw role
     * otherwise. role must be non-null here.
     */
    private void showLogoutDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("logout_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        String status = role;
        String[] originStatus = {"系統管理者", "公司管理者", "單位管理者", "一般會員"};
        String[] translateStatus = getResources().getStringArray(R.array.member_status);
        for (int i = 0; i < originStatus.length; i++) {
            if (role.equals(originStatus[i])) {
                status = translateStatus[i];
            }
        }
        LogoutPage logoutPage = new LogoutPage(userName, email, status);
        logoutPage.setCancelable(true);
        // The role is captured when the dialog opens, so the logout event records that value.
        String s = role;
        logoutPage.setOnLogoutSentListener(() -> {
            logout(s);
        });
        logoutPage.show(ft, "logout_dialog");
    }

    /**
     * Runs the logout only with a network connection; otherwise it shows a connection message.
     * This method does not clear the cached user fields.
     */
    private void logout(String key) {
        if (StaticMethodPack.isNetworkConnecting(this)) {
            startGroupAPI("logout");
            new LogParser("logout", userId);
            Bundle bundle = new Bundle();
            bundle.putString("名稱", userName);
            bundle.putString("角色", key);
            getmFirebaseAnalytics().logEvent("登出", bundle);
        } else {
            T.showShort(this, getString(R.string.Message_please_connect_to_internet));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(HomeImageDownEvent event) {

        if (event.isFinsh) {
            Long currentUnitId = Hawk.get("current_unit_id", (long) -1);
            Hawk.put("viewUpdate", false);
            Hawk.put("home_notification", false);
            showUnitView(currentUnitId);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(HomeCompanyApiFinshEvent event) {
        boolean app_allowable = event.getApp_allowable();
        String updated = event.getUpdated();
        int update = event.getUpdate();
        int force = event.getForce();
        if (!app_allowable) {
            runOnUiThread(this::showAppUnusedDialog2);
        }
        if ("2".equals(updated)) {
            DialogFactory.openUpdateAppDialog(this);
        } else if (force == 1) {
            Hawk.put("home_force", true);
            onResume();
        } else if (update == 1) {
            showUpdateDialog();
        } else if (Hawk.get("viewUpdate", false)) {
            showUpdateDialog();
        }
    }

    /**
     * Confirming marks the app as disabled in Hawk and finishes the activity.
     */
    private void showAppUnusedDialog2() {
        new AlertDialog.Builder(this)
                .setTitle(getText(R.string.Title_App_unused).toString())
                .setPositiveButton(getString(R.string.okay), (dialog, which) -> onAppUnusedDismissed(dialog, which))
                .show();
    }

    private void onAppUnusedDismissed(DialogInterface dialogInterface, int which) {
        Hawk.put("app_disable", true);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        Hawk.put("setting_check", false);
        Hawk.put("home_force", false);
        Hawk.put("home_notification", false);
        Hawk.put("app_disable", false);
    }

    /**
     * Redraws the stored unit. A missing id (-1) or an id with no row becomes null, so
     * showUnitView picks the language default; for example, a stored 5 whose unit was deleted
     * falls back that way.
     */
    public void setShowView() {
        Table_UnitDao unitDao = DBManager.getInstance(getApplicationContext()).getUnitDao();
        Long current_unit_id = Hawk.get("current_unit_id", (long) -1);
        if (current_unit_id == -1) {
            current_unit_id = null;
        }
        if (current_unit_id != null) {
            Table_Unit table = unitDao.load(current_unit_id);
            if (table == null) {
                current_unit_id = null;
            }
        }

        this.showUnitView(current_unit_id);
    }

    /**
     * These accessors let outside code reach the drawer header and the home screen views.
     */
    public RelativeLayout getDrawerAccountLayout() {
        return accountLayout;
    }

    public RelativeLayout getActivityLayoutMain() {
        return binding.activityLayoutMain;
    }


    public ImageView getMainBackground() {
        return binding.MainBackground;
    }

    public ImageView getMainTextUepdate() {
        return binding.MainTextUpdate;
    }

    public ImageView getMainTextAccount() {
        return binding.MainTextAccount;
    }

    public ImageView getMainTextUnit() {
        return binding.MainTextUnit;
    }

    /**
     * Stores the params only; they take effect the next time showUnitView runs.
     */
    public void setTextUrepdateLayout(RelativeLayout.LayoutParams layoutParams) {
        updateLayoutParams = layoutParams;
    }

    public void setTextAccountLayout(RelativeLayout.LayoutParams layoutParams) {
        accountLayoutParams = layoutParams;
    }

    public void setTextUnitLayout(RelativeLayout.LayoutParams layoutParams) {
        unitLayoutParams = layoutParams;
    }

    /**
     * Called at the end of every complete showUnitView pass.
     */
    public void setShowViewCallBackListener(OnShowViewCallBackListener showViewCallBackListener) {
        this.showViewCallBackListener = showViewCallBackListener;
    }

    /**
     * Called before a unit switch from the drawer.
     */
    public void setUnitClickkListener(OnUnitClickListener unitClickListener) {
        this.unitClickListener = unitClickListener;
    }
    /**
     * Called when a button that needs no login is tapped, before its action runs.
     */
    public void setButtonClickkListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }
}
