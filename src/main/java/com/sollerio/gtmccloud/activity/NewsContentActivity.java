/*
 * Shows one news article, either as a web page in a WebView built at runtime or as a list of
 * content blocks in a RecyclerView. onCreate picks the route from the intent's "url" extra: a
 * usable url goes to setupWebView. Otherwise content comes from NewsContentParser when the network
 * is up, or from the Table_News_Content rows that NewsActivity stored when offline. Both list
 * routes fill the contents field and then call setupRecyclerView, which sizes the card and list
 * and hands contents to NewsContentAdapter. The lifecycle callbacks forward resume, pause and
 * destroy to GSYVideoManager.
 */
package com.sollerio.gtmccloud.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sollerio.gtmccloud.BR;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_News_Content;
import com.sollerio.gtmccloud.Database.Table_News_ContentDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.adapter.NewsContentAdapter;
import com.sollerio.gtmccloud.api.Bean.NewsContentApi.ContentItem;
import com.sollerio.gtmccloud.api.Bean.NewsContentApi.NewsContentBean;
import com.sollerio.gtmccloud.api.Parser.NewsContentParser;
import com.sollerio.gtmccloud.databinding.ActivityNewsContentBinding;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.view_tool.Ruler;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.jaeger.library.StatusBarUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * NewsContentActivity Class
 */
public class NewsContentActivity extends BaseActivity {

    /**
     * Initialize an object for WebView webView
     */
    private WebView webView;

    /**
     * Initialize an object for String url
     */
    private String url;

    /**
     * Initialize an object for ActivityNewsContentBinding binding
     */
    private ActivityNewsContentBinding binding;

    /**
     * Adapter showing the news content list
     */
    private NewsContentAdapter adapter;

    /**
     * Initialize an object for Table_News_Content list
     */
    private List<Table_News_Content> contents;

    /**
     * Initialize an object for int contentWidth
     */
    private int contentWidth;

    /**
     * onCreate Method
     * @param savedInstanceState Bundle savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind XML Layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news_content);
        // The extras are put by NewsActivity's item click; "id" is the news id as a string, and
        // binding.getId() later reads it back for both the database query and the parser.
        binding.setVariable(BR.date, getIntent().getStringExtra("date"));
        binding.setVariable(BR.title, getIntent().getStringExtra("title"));
        binding.setVariable(BR.id, getIntent().getStringExtra("id"));

        url = getIntent().getStringExtra("url");

        // Set button listener
        binding.newsBack.setOnClickListener(this::onBackClick);

        // The literal text "null" is treated the same as a missing extra, so either one falls
        // through to the list routes.
        if (url != null && !url.equals("null")) {
            setupWebView();
        } else {
            if (StaticMethodPack.isNetworkConnecting(this)) {

                // A retry tap runs showLoading2, which shows the loading view again and repeats
                // the request.
                binding.status.setOnRetryClickListener(this::showLoading2);
                binding.status.showLoading();

                loadRemoteContent();
            } else {

                DBManager dbManager = DBManager.getInstance(getApplicationContext());

                // Offline, the rows are those whose Parent_id equals the id extra, ordered by
                // Sort; NewsActivity stores each content row with its item's news_id as Parent_id.
                // If nothing was cached for this id, the list is empty.
                contents = dbManager.getNewsContentDao().queryBuilder()
                        .where(Table_News_ContentDao.Properties.Parent_id.eq(binding.getId()))
                        .orderAsc(Table_News_ContentDao.Properties.Sort)
                        .list();

                setupRecyclerView();
            }
        }
    }

    /**
     * onBackClick Method, onClick layout click
     *
     * @param view View view
     */
    private void onBackClick(View view){
        // Finish current activity only
        finish();
    }

    /**
     * showLoading2 Method, shows the loading view and loads the content again
     */
    private void showLoading2() {
        binding.status.showLoading();
        loadRemoteContent();
    }

    /**
     * loadRemoteContent Method
     */
    private void loadRemoteContent() {
        NewsContentParser newsContentParser = new NewsContentParser("" + binding.getId());
        newsContentParser.setCallBackListener(new NewsContentParser.OnCallBackListener() {
            @Override
            public void onSuccess(NewsContentBean bean) {
                // The server's date and name overwrite the header values taken from the intent.
                // The rows built here are only kept in memory, so Parent_id is left unset.
                binding.status.showContent();
                contents = new ArrayList<>();
                binding.setDate(bean.getDate());
                binding.setTitle(bean.getName());
                for (ContentItem item : bean.getContent()) {
                    Table_News_Content content = new Table_News_Content();
                    content.setContent(item.getContent());
                    content.setContent_id(item.getContentId());
                    content.setExtension(item.getExtension());
                    content.setFile_url(item.getFileUrl());
                    content.setSort(item.getSort());
                    content.setType(item.getType());
                    contents.add(content);
                }

                setupRecyclerView();
            }

            @Override
            public void onEmptyData() {
                Log.e("onEmptyData", "onEmptyData");
                // No content came back, so the status view shows the empty-data message instead of
                // the list.
                binding.status.showEmpty(getResources().getString(R.string.Title_empty_data));
            }

            @Override
            public void onDisconnect() {
                // The retry view's button is the listener set in onCreate, so a tap reloads
                // through showLoading2.
                binding.status.showRetry();
            }
        });
    }

    /**
     * setupRecyclerView Method, adjust Pad or mobile different setting
     */
    private void setupRecyclerView() {
        // ruler.getW gets 64.0 (landscape) or 74.0 (portrait) on a pad, and 80.0 or 95.0 on a
        // phone. The result sizes the card, the list and each adapter row alike.
        Ruler ruler = new Ruler(NewsContentActivity.this);
        int screen_width;

        boolean isPad = StaticMethodPack.isPad(NewsContentActivity.this);
        if (isPad)
            screen_width = ruler.getW(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE?64.0:74.0);
        else
            screen_width = ruler.getW(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE?80.0:95.0);
        this.contentWidth = screen_width;

        // Set margin spacing to card view
        int margin8 = UtilTool.getDP(NewsContentActivity.this, 8);
        int margin4 = UtilTool.getDP(NewsContentActivity.this, 4);
        // The card sits below the top bar, centred horizontally, with 8dp margins on every side.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screen_width, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, binding.topLayout.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(margin8, margin8, margin8, margin8);
        binding.cardview.setLayoutParams(layoutParams);


        // Re-layout recyclerview width
        layoutParams = new RelativeLayout.LayoutParams(screen_width, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The list sits below the divider line; pads use 4dp side and bottom margins and phones
        // use 8dp everywhere.
        layoutParams.addRule(RelativeLayout.BELOW, binding.line.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Pad adjust the spacing
        if (isPad)
            layoutParams.setMargins(margin4, margin8, margin4, margin4);
        else
            layoutParams.setMargins(margin8, margin8, margin8, margin8);
        binding.recycleLayout.setLayoutParams(layoutParams);

        // Set Table_News_Content List and content width to Adapter
        adapter = new NewsContentAdapter(NewsContentActivity.this, contents, screen_width);
        // A new adapter is made on every call, so a later successful retry replaces the list shown
        // before.
        binding.recyclerview.setAdapter(adapter);
    }

    /**
     * setupWebView Method
     */
    private void setupWebView() {
        // Declare webview
        webView = new WebView(this);
        // The view is created in code rather than in the layout, so it is given a generated id
        // here.
        webView.setId(View.generateViewId());

        // Re-Layout webview
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The page fills the space below the divider line.
        layoutParams.addRule(RelativeLayout.BELOW, binding.line.getId());
        webView.setLayoutParams(layoutParams);


        WebSettings settings = webView.getSettings();
        // JavaScript must stay enabled for the toolbar-removal script run in onPageFinished. Wide
        // viewport with overview mode fits the page to the screen width, and pinch zoom works
        // without the on-screen zoom buttons.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // This plain client is replaced at the later setWebViewClient call by the one that
        // overrides page-finished and link handling.
        webView.setWebViewClient(new WebViewClient());

        // Any url containing ".pdf" anywhere is passed, Uri-encoded, as the url parameter of the
        // Google Drive viewer, because WebView cannot render PDF files itself.
        if (url.contains(".pdf")) {
            webView.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url));
        } else {
            webView.loadUrl(url);
        }

        // Calls setDisplayZoomControls(false) a second time, through reflection.
        setZoomControlGoneX(settings,new Object[]{false});

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, the first element with role="toolbar" is removed, for
                // example the PDF viewer's toolbar. On a page with none, the script fails inside
                // the page and the app is unaffected.
                webView.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // While no page has loaded yet, getOriginalUrl is null and the navigation stays in
                // this WebView. After that, each link opens in an outside app through ACTION_VIEW,
                // and an error such as no matching app is ignored.
                if (view.getOriginalUrl() == null) {
                    webView.loadUrl(url);

                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }

                // Returning true means the WebView never follows a link on its own; every
                // navigation goes through the branch above.
                return true;
            }
        });

        // The WebView is added to the layout only after its settings, first load and client are in
        // place.
        binding.layout.addView(webView);
    }

    /**
     * setStatusBarColor Method
     * @param color int color
     */
    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    /**
     * setTopLayoutColor Method
     * @param color int color
     */
    public void setTopLayoutColor(int color) {
        binding.topLayout.setBackgroundResource(color);
    }

    /**
     * setTitleDatedBackGroundColor Method
     * @param color int color
     */
    public void setTitleDatedBackGroundColor(int color) {
        binding.titleDated.setBackgroundColor(color);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Video playback is tied to the activity: resumed here, paused in onPause and released in
        // onDestroy.
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * onBackPressedSupport Method
     */
    @Override
    public void onBackPressedSupport() {
        // When MainActivity is not alive, the class named by ActivityTag.WelcomeActivityName is
        // started before going back, so back does not leave the app with nothing open. Both
        // branches still run the default back handling.
        if (!MainActivity.isAlive) {
            Intent intent = new Intent();

            try {
                intent.setClass(NewsContentActivity.this, Class.forName(ActivityTag.WelcomeActivityName));
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            super.onBackPressedSupport();
        }else{
            super.onBackPressedSupport();
        }
    }

    /**
     * setZoomControlGoneX Method, set zoom control go gone
     * @param settings  WebSettings settings
     * @param args      Object[] args
     */
    public void setZoomControlGoneX(WebSettings settings,Object[] args){
        // Scans the public methods of the settings object's class for the first one named
        // setDisplayZoomControls and invokes it with false, whatever values args holds. Any
        // failure is only printed.
        Class<?> websettings=settings.getClass();
        try {
            Class<?>[] parameter = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                parameter[i] = args[i].getClass();
            }

            Method[] methods=websettings.getMethods();
            for (int i=0; i<methods.length;i++) {
                if (methods[i].getName().equals("setDisplayZoomControls")) {
                    try
                    {
                        methods[i].invoke(settings, false);

                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
