package com.sollerio.gtmccloud.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.activity.BaseActivity;
import com.sollerio.gtmccloud.widget.AndroidBug5497Workaround;

import java.net.URISyntaxException;

public class WebAgentActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    /**
     * The single hosted fragment. It stays null until redirectToMainIfForced adds it or a
     * recreated one is found by tag, and it stays null on the branches that hand the URL to
     * another app.
     */
    private WebAgentFragment fragment;
    /**
     * Resource id for the fragment's top bar background, where 0 keeps the layout's own
     * background. It is copied into the arguments only when the fragment is built, so setting it
     * later does not change an existing fragment.
     */
    int topLayoutColor = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agent_web);
        new AndroidBug5497Workaround(findViewById(R.id.container_framelayout));

        String url = getIntent().getStringExtra("url");
        // A missing or empty URL cannot be routed, so the user sees an error and the activity
        // closes before any other step runs.
        if (url == null || url.equals("")) {
            Toast.makeText(getApplicationContext(), R.string.Message_Something_Error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Any URL whose text begins with "http", which includes https links, is treated as a web
        // address.
        if (url.startsWith("http") || url.startsWith("https")) {
            if (url.contains("https://play.google.com")) {
                // The "id" query parameter is taken as the package name. For example,
                // ".../details?id=com.example.app" gives "com.example.app".
                String appPackageName = Uri.parse(url).getQueryParameter("id");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No store app: the store page opens in a browser instead.
                    intent.setData(Uri.parse(url));
                    // resolveActivity guards the retry, so when no browser can take the link
                    // either, the activity simply closes.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
                // The activity finishes in every outcome, so this screen never stays open for a
                // store link.
                finish();
            } else {
                // On recreation the FragmentManager has already restored the earlier fragment
                // under its tag. Reusing it avoids adding a second copy over the first.
                if (savedInstanceState != null) {
                    fragmentManager = getSupportFragmentManager();
                    fragment = (WebAgentFragment) fragmentManager.findFragmentByTag(WebAgentFragment.class.getName());
                }
                if (fragment == null) {
                    redirectToMainIfForced();
                }
            }
        } else if (url.startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the explicit component and selector and requiring the browsable
                    // category means the parsed URI can only reach activities that accept
                    // browsable implicit intents.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // MATCH_DEFAULT_ONLY matches what startActivity picks for an implicit intent,
                    // so a non-null result means the launch below has a target.
                    ResolveInfo info = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    finish();
                    if (info != null) {
                        startActivity(intent);
                    } else {
                        // When no app handles the intent, an http or https "browser_fallback_url"
                        // carried in the URI opens instead.
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        Uri fallbackUri = fallbackUrl != null ? Uri.parse(fallbackUrl) : null;
                        String fallbackScheme = fallbackUri != null ? fallbackUri.getScheme() : null;
                        if ("http".equalsIgnoreCase(fallbackScheme) || "https".equalsIgnoreCase(fallbackScheme)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, fallbackUri));
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.Message_video_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.Message_Something_Error, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Anything else is treated as an app link. It opens directly when the matching app is
            // installed; otherwise the user is sent to that app's store page.
            if (isAppInstalled(url)) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                finish();
                startActivity(intent);
            } else {
                finish();

                // The keyword checks run in order and the first keyword found in the URL wins. A
                // URL matching none of them only closes the activity.
                if (url.contains("viber")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.viber.voip")));
                } else if (url.contains("line")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android")));
                } else if (url.contains("weixin")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mm")));
                } else if (url.contains("whatsapp")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                } else if (url.contains("fb-messenger")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.orca")));
                }
            }
        }
    }

    /**
     * Maps the same keywords, in the same order, to package names and asks the PackageManager for
     * that package; NameNotFoundException means the package is not installed. A URL matching no
     * keyword leaves the name empty before the lookup.
     */
    private boolean isAppInstalled(String appUrl) {
        String packageName ="";
        if (appUrl.contains("viber")) {
            packageName = "com.viber.voip";
        } else if (appUrl.contains("line")) {
            packageName = "jp.naver.line.android";
        } else if (appUrl.contains("weixin")) {
            packageName = "com.tencent.mm";
        } else if (appUrl.contains("whatsapp")) {
            packageName = "com.whatsapp";
        } else if (appUrl.contains("fb-messenger")) {
            packageName = "com.facebook.orca";
        }
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the fragment's arguments from the launching intent's extras and adds the fragment to
     * the container under its class name, the tag that onCreate looks up after recreation. Absent
     * extras take the defaults shown: for example, isMessageMode becomes true and download_file_id
     * becomes 0.
     */
    private void redirectToMainIfForced() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("table_file", getIntent().getParcelableExtra("table_file"));
        bundle.putString("url_key", getIntent().getStringExtra("url"));
        bundle.putString("title", getIntent().getStringExtra("title"));
        bundle.putBoolean("isShare", getIntent().getBooleanExtra("isShare",false));
        bundle.putString("description", getIntent().getStringExtra("description"));
        bundle.putString("type", getIntent().getStringExtra("type"));
        bundle.putInt("download_file_id", getIntent().getIntExtra("download_file_id", 0));
        bundle.putInt("topLayoutColor",topLayoutColor);
        bundle.putString("mine", getIntent().getStringExtra("mine"));
        bundle.putBoolean("isMessage", getIntent().getBooleanExtra("isMessage",false));
        bundle.putBoolean("isFileMode", getIntent().getBooleanExtra("isFileMode",false));
        bundle.putBoolean("isMessageMode", getIntent().getBooleanExtra("isMessageMode",true));
        fragment = WebAgentFragment.getInstance(bundle);
        transaction.add(R.id.container_framelayout, fragment, WebAgentFragment.class.getName());
        transaction.commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the fragment, which is set only on the web-page branch of
        // onCreate.
        fragment.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first. When it returns false, or when no fragment exists, the
        // default key handling runs.
        if (fragment != null) {
            if (fragment.onFragmentKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setTopLayoutColor(int color) {
        topLayoutColor = color;
    }

    /**
     * Delegates to the fragment, so it can only be used once the fragment exists.
     */
    public AppBarLayout getTopLayout() {
        return fragment.getTopLayout();
    }
}
