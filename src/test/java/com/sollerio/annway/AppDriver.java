package com.sollerio.annway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.activity.MainActivity;
import com.sollerio.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its host would: the manifest's launcher activity against the stand-in server,
 * the main looper turning with the clock, and every activity a screen starts brought up in turn.
 */
public final class AppDriver {
    public final StubServer server;
    public Activity current;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for other apps (store, dialer, share ...), in the order they were started. */
    public final List<Intent> external = new ArrayList<>();

    private AppDriver(StubServer server) {
        this.server = server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Pulls the list down as a finger does: the spinner shows, then the layout's listener runs. */
    public static void pull(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** Starts the stand-in server, points the app at it and launches the manifest's launcher. */
    public static AppDriver start() throws Exception {
        AppDriver driver = serve();
        driver.launchApp();
        return driver;
    }

    /** Starts the stand-in server and points the app at it; the app is not launched yet. */
    public static AppDriver serve() throws Exception {
        newProcess();
        AppDriver driver = new AppDriver(StubServer.start(new File(AppDriver.class.getResource("/server-data").toURI())));
        GtmcApplication.baseurl = driver.server.baseUrl();
        // Native graphics look up their JNI classes on first use: let the main thread do it before
        // Glide's decoder threads.
        BitmapFactory.decodeFile(new File(driver.server.workDir(), "files/unit1_background.png").getPath());
        // A device's storage: Robolectric reports 0 free bytes unless told.
        ShadowStatFs.registerStats("/", 4_000_000, 2_000_000, 2_000_000);
        // The host creates the manifest's content providers (OkDownload takes its context from one).
        for (ProviderInfo provider : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        return driver;
    }

    /**
     * Each test is a new process of the app, but Robolectric keeps library singletons between the
     * tests of one run: those that hold the last test's context, files or subscribers start anew.
     */
    private static void newProcess() throws Exception {
        String[][] singletons = {
                {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
                {"com.liulishuo.okdownload.OkDownload", "singleton"},
                {"com.sollerio.gtmccloud.Database.DBManager", "instance"},
                {"com.sollerio.gtmccloud.widget.catalog.Helper.CatalogSaveDataHelper", "instance"},
                {"com.sollerio.gtmccloud.widget.catalog.Helper.CatalogPenColorHelper", "instance"},
                {"com.google.firebase.remoteconfig.FirebaseRemoteConfig", "instance"},
                {"com.google.firebase.iid.FirebaseInstanceId", "instance"},
                {"com.google.firebase.FirebaseApp", "instance"},
                {"com.shuyu.gsyvideoplayer.GSYVideoManager", "sInstance"},
        };
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Glide.tearDown();
    }

    /**
     * Ends the test's process: downloads cancelled, server stopped, and the app's background work
     * (AsyncTasks, download threads) run out, so none of it reaches the next test's process.
     */
    public void finish() throws Exception {
        DownloadDispatcher dispatcher = OkDownload.with().downloadDispatcher();
        dispatcher.cancelAll();
        server.stop();
        Method pool = DownloadDispatcher.class.getDeclaredMethod("getExecutorService");
        pool.setAccessible(true);
        ThreadPoolExecutor downloads = (ThreadPoolExecutor) pool.invoke(dispatcher);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        runUntil(() -> downloads.getActiveCount() == 0 && tasks.getActiveCount() == 0, 10000);
    }

    /** Launches the manifest's launcher activity, as the home screen does. */
    public Activity launchApp() throws ClassNotFoundException {
        return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /**
     * Brings up the activity an intent names, as the host does: the one in front pauses, the new
     * one is created, started and resumed, then the old one stops (or is destroyed if finishing).
     */
    public Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) previous.pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
        stack.add(next);
        current = next.get();
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
                stack.remove(previous);
            }
        }
        return current;
    }

    /** Destroys the activities that finished; when the front one goes, the one below resumes. */
    private void closeFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isFinishing()) continue;
            boolean front = i == stack.size() - 1;
            if (front) controller.pause().stop();
            controller.destroy();
            stack.remove(i);
            if (front && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                below.restart().resume();
                current = below.get();
            }
        }
    }

    /** Turns the main looper in 50 ms steps and follows started activities until the condition holds. */
    public boolean runUntil(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            followStartedActivity();
            closeFinished();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(50);
        }
    }

    /** Runs for millis of both clocks: a slow machine turns fewer 50 ms looper steps in that wall time. */
    public void run(long millis) throws Exception {
        long end = SystemClock.uptimeMillis() + millis;
        long wallEnd = System.currentTimeMillis() + millis;
        runUntil(() -> SystemClock.uptimeMillis() >= end && System.currentTimeMillis() >= wallEnd, 10 * millis);
    }

    private void followStartedActivity() throws ClassNotFoundException {
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) next = shadowOf(app()).getNextStartedActivity();
        if (next == null) return;
        if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
            launch(next);
        } else {
            external.add(next);
        }
    }

    /** Main is in front, no dialog over it, and all its buttons drawn: Main ignores a tap on a button Glide has not drawn yet. */
    public boolean homeDrawn(int buttons) {
        if (!(current instanceof MainActivity)) return false;
        ViewGroup layout = ((MainActivity) current).getActivityLayoutMain();
        if (layout.getChildCount() != buttons) return false;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (((ImageView) layout.getChildAt(i)).getDrawable() == null) return false;
        }
        return front() == null;
    }

    /** The dialog fragment or dialog in front of the current activity, or null. */
    public Object front() {
        if (current instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.isAdded()) return f;
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && activityOf(dialog.getContext()) == current) return dialog;
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public String describe() {
        StringBuilder text = new StringBuilder("activity: " + current.getClass().getName());
        Object front = front();
        if (front instanceof Dialog) {
            View title = ((Dialog) front).findViewById(androidx.appcompat.R.id.alertTitle);
            if (title == null) title = ((Dialog) front).findViewById(android.R.id.title);
            text.append("\ndialog: ").append(front.getClass().getName());
            if (title instanceof TextView) text.append(" \"").append(((TextView) title).getText()).append('"');
        } else if (front != null) {
            text.append("\ndialog: ").append(front.getClass().getName());
        }
        return text.toString();
    }

    /** Draws the screen, and the dialog in front of it, into target/NAME.png. */
    public File screenshot(String name) throws Exception {
        View decor = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A screen draws frame after frame: cross-fades start on the first frame and end later.
        decor.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(canvas);
        Object front = front();
        Dialog dialog = front instanceof DialogFragment ? ((DialogFragment) front).getDialog() : (Dialog) front;
        if (dialog != null && dialog.getWindow() != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
