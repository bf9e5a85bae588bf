/*
 * Hosts an AgentWeb web view for one URL, with a top bar of buttons and a bottom sheet that shows
 * the description text. In onViewCreated, the arguments bundled by WebAgentActivity are bound into
 * the data-binding object. That binding then holds the UI state the click handlers read, such as
 * the file id, MIME type and whether the file is downloaded. Downloads run through a
 * ProgressDialogFragment whose callback stores the local path. Sharing either sends the page link
 * as text or shares the downloaded file through a FileProvider. A completed download event from
 * EventBus, delivered between onStart and onStop, also triggers a share.
 */
package com.sollerio.gtmccloud.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_File;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveSelectDialog;
import com.sollerio.gtmccloud.archive.module.FileDownloadRunnable;
import com.sollerio.gtmccloud.event.ArchiveDownLoadEvent;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.message.ui.dialog.ProgressDialogFragment;
import com.sollerio.gtmccloud.webview.agentweb.AgentFragment;
import com.sollerio.gtmccloud.webview.agentweb.CoolIndicatorLayout;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebViewClient;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebAgentFragment extends AgentFragment {


    private Table_File tableFile;

    /**
     * Local path of the downloaded file, set by each download callback or event. shareFile uses it
     * once the binding's download flag is true.
     */
    private String filePath = "";
    public BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Mirror of the sheet's last known state, updated both by the sheet callback and by the click
     * toggle. It starts at 0 until bindViews sets it.
     */
    private int bottomSheetState = 0;
    /**
     * Created fresh in shareFile. The archive choice, the video share and the download event only
     * add extras to it, so shareFile must run before any of them.
     */
    Intent shareIntent;
    LoadingPopupView loadingDialog;

    /**
     * A null bundle leaves the fragment without arguments.
     */
    public static WebAgentFragment getInstance(Bundle bundle) {
        WebAgentFragment WebFragment = new WebAgentFragment();
        if (bundle != null) {
            WebFragment.setArguments(bundle);
        }
        return WebFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is stored in the inherited field. It must exist before onViewCreated, which
        // binds arguments and listeners into it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_agentweb, container, false);
        return binding.getRoot();
    }

    /**
     * Only onPageFinished adds behaviour; the other overrides pass straight through to the
     * AgentWeb client.
     */
    protected WebViewClient webViewClient = new WebViewClient() {


        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        }


        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (url.contains(getUrl() + "?success=1")) {
                if (url.contains("register")) {
                    // In that case the activity closes 1.5 seconds later. finishActivity checks
                    // getActivity again at that point, because the fragment may have been detached
                    // during the delay.
                    new Handler().postDelayed(() -> finishActivity(), 1500);
                }
            }
        }

        private void finishActivity() {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }


        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, errorResponse);
        }


        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        CoolIndicatorLayout indicator = new CoolIndicatorLayout(getActivity());
        // The web view fills its parent. ScrollingViewBehavior places it below the app bar and
        // makes it scroll with the bar.
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        // The root view must be a CoordinatorLayout. The web view is inserted at index 0 so the
        // bar and the sheet are drawn above it. The chained calls set AgentWeb's strict security
        // check, interception of unknown URLs and asking before opening other pages, and go()
        // loads getUrl() right away.
        agentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent((CoordinatorLayout) view, 0, lp)
                .setCustomIndicator(indicator)
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setWebViewClient(webViewClient)
                .setPermissionInterceptor(permissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .useMiddlewareWebChrome(middlewareWebChrome())
                .useMiddlewareWebClient(middlewareWebClient())
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .createAgentWeb()
                .ready()
                .go(getUrl());
        WebSettings webSettings = agentWeb.getAgentWebSettings().getWebSettings();
        // Pinch zoom is enabled but the on-screen zoom buttons are hidden. With the wide viewport
        // and overview mode turned off, pages are laid out at device width rather than zoomed out
        // to fit.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        // Arguments are bound before the views because bindViews reads the info text that
        // bindArguments sets.
        bindArguments();
        bindViews(view);
    }

    private void bindArguments() {
        tableFile = getArguments().getParcelable("table_file");
        binding.setTitleName(getArguments().getString("title", ""));
        binding.setIsShowShare(getArguments().getBoolean("isShare",false));
        binding.setInfoText(getArguments().getString("description", ""));
        binding.setFileId(getArguments().getInt("download_file_id"));
        binding.setIsFileMode(getArguments().getBoolean("isFileMode"));
        binding.setFileMime(getArguments().getString("mine"));
        binding.setIsMessageMode(getArguments().getBoolean("isMessageMode",true));
        // The value is a resource id. It is applied only when non-zero, so otherwise the layout's
        // own background stays.
        if (getArguments().getInt("topLayoutColor") != 0)
            binding.topLayout.setBackgroundResource(getArguments().getInt("topLayoutColor"));
    }

    private void closeActivity(View view) {
        getActivity().finish();
    }

    /**
     * 綁定 Views，綁定 View 的監聽事件
     *
     * @param view 根 View
     */
    @Override
    protected void bindViews(View view) {
        binding.back.setOnClickListener(v -> closeActivity(v));
        binding.refresh.setOnClickListener(v -> reloadPage(v));
        binding.share.setOnClickListener(v -> shareContent(v));
        // The info button and the expand icon share one listener, so both toggle the same sheet.
        binding.info.setOnClickListener(expandClickListener);
        binding.arrowLeft.setOnClickListener(v -> goBack(v));
        binding.arrowRight.setOnClickListener(v -> goForward2(v));
        binding.download.setOnClickListener(v -> downloadFile(v));

        mBottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                bottomSheetState = newState;
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The offset is checked for NaN first. The icon fraction is the distance from
                // fully expanded: an offset of 0 (collapsed) gives 1, and an offset of 1
                // (expanded) gives 0.
                if (!((slideOffset + "").equals("NaN"))) {
                    binding.expandIcon.setFraction(Math.abs(slideOffset - 1), true);
                }
            }
        });
        // With a description, the sheet peeks 40 dp (converted to pixels) and starts collapsed.
        // With an empty description the peek height is 0, so the sheet does not show.
        if (!binding.getInfoText().equals("")) {
            mBottomSheetBehavior.setPeekHeight(UtilTool.dp2px(getContext(), 40));
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED;
        } else {
            mBottomSheetBehavior.setPeekHeight(0);
        }


        binding.expandIcon.setOnClickListener(expandClickListener);
        binding.expandIcon.setAnimationDuration(400);
        // A fraction of 1 matches the collapsed starting state, the same value onSlide gives at
        // offset 0.
        binding.expandIcon.setFraction(1, false);

    }

    /**
     * Toggles between collapsed and expanded based on the tracked state. Any other state, such as
     * a sheet being dragged or a state still at 0, goes to collapsed.
     */
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetState = BottomSheetBehavior.STATE_EXPANDED;
            } else if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED;
            } else {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED;
            }
        }
    };


    private void reloadPage(View view) {
        agentWeb.getWebCreator().getWebView().reload();
    }

    private void shareContent(View view) {
        shareFile(binding.getTitleName());
    }

    private void goBack(View view) {
        // Both history buttons check the web view first, so a tap at either end of the history
        // does nothing.
        if (agentWeb.getWebCreator().getWebView().canGoBack()) {
            agentWeb.back();
        }
    }

    private void goForward2(View view) {
        if (agentWeb.getWebCreator().getWebView().canGoForward()) {
            agentWeb.getWebCreator().getWebView().goForward();
        }
    }

    /**
     * The download button works as a toggle. When the file is marked as downloaded, it deletes the
     * stored row for this file id along with its file; otherwise it opens a download dialog.
     */
    private void downloadFile(View view) {
        if (binding.getIsDownload()) {
            //刪除
            DBManager mDBManager = DBManager.getInstance(getActivity().getApplicationContext());
            Table_Message_FileDao mMessageFileDao = mDBManager.getMessageFileDao();
            // limit(1) returns at most one row, so only that row and its file are removed. When no
            // row is found, only the download flag is cleared.
            List<Table_Message_File> list = mMessageFileDao.queryBuilder().limit(1).where(Table_Message_FileDao.Properties.FileId.eq(binding.getFileId())).list();
            if (list.size() > 0) {
                String path = list.get(0).getPath();
                File file = new File(path);
                file.delete();
                mMessageFileDao.deleteInTx(list);
            }
            binding.setIsDownload(false);
        } else {

            // Any earlier dialog under the "progress_dialog" tag is removed in the same
            // transaction that shows the new one, so only one dialog is on screen.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog");

            if (fragment != null) {
                transaction.remove(fragment);
            }
            ProgressDialogFragment progress = new ProgressDialogFragment(getUrl(),binding.getFileId(),binding.getFileMime(),binding.getIsMessageMode());
            progress.show(transaction, "progress_dialog");

            // The callback runs when the dialog reports a path. onDownloadFinished stores that
            // path and sets the flag that changes both this button and the share path.
            progress.setCallBackListener(path -> onDownloadFinished(path));
        }
    }

    private void onDownloadFinished(String path) {
        filePath = path;
        binding.setIsDownload(true);
    }

    private void shareFile(String title) {
        shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Before a download, a dialog lets the user choose between sharing the link and
        // downloading the file to share it. After a download, the stored file is shared through a
        // FileProvider whose authority is the package name.
        if (!binding.getIsDownload()) {
            ArchiveSelectDialog dialog = new ArchiveSelectDialog(getActivity(),false,true, i -> onArchiveSelected(title, i));
            dialog.show();
        } else {
            Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName(), new File(filePath));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, binding.getTitleName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.setType(binding.getFileMime());
            startActivity(shareIntent);
        }
    }

    private void onArchiveSelected(String title, int i) {
        // Choice 0 sends the page URL as plain text. Any other index downloads the file with an
        // empty MIME type and then shares it as video.
        if (i == 0) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getUrl());
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        } else {
            // getContext is cast to WebAgentActivity, so this path requires the fragment to be
            // hosted by that activity.
            FragmentTransaction transaction = ((WebAgentActivity) getContext()).getSupportFragmentManager().beginTransaction();
            Fragment fragment = ((WebAgentActivity) getContext()).getSupportFragmentManager().findFragmentByTag("progress_dialog");

            if (fragment != null) {
                transaction.remove(fragment);
            }
            ProgressDialogFragment progress = new ProgressDialogFragment(getUrl(),binding.getFileId(),"",binding.getIsMessageMode());
            progress.show(transaction, "progress_dialog");

            progress.setCallBackListener(path -> shareVideo(path));
        }


    }

    private void shareVideo(String path) {

        filePath = path;
        binding.setIsDownload(true);
        // The path and the download flag are stored before this check; a null or empty path then
        // returns without sharing.
        if(path == null) {
            return;
        }
        if (!path.equals("")) {
            Uri photoURI = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), new File(path));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, binding.getTitleName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.setType("video/*");
            // This path wraps the share in a chooser, while the other share paths start the intent
            // directly.
            getContext().startActivity(Intent.createChooser(shareIntent, "Share"));
        }
    }

    // Called on the main thread when an archive download event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(ArchiveDownLoadEvent event){
        // Only events of type FileDownload_ENDED are handled. They carry the saved file path, which is then
        // shared with the title and MIME type from the arguments.
        if (event.getType() == FileDownloadRunnable.FileDownload_ENDED) {
            // The loading dialog is dismissed only if one was set.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            binding.setIsDownload(true);
            filePath = event.getFile_path();
            // The launching intent is returned with RESULT_OK, so a caller that started this
            // activity for a result sees that the download succeeded.
            getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());

            // shareIntent must already exist from shareFile, because this handler only adds the
            // file extras to it.
            Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName(), new File(filePath));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, binding.getTitleName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.setType(binding.getFileMime());
            startActivity(shareIntent);
        }
    }

    @Override
    public void onStart() {
        // Registering in onStart pairs with unregistering in onStop, so download events arrive
        // only while the fragment is started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Backs WebAgentActivity.getTopLayout.
     */
    public AppBarLayout getTopLayout() {
        return binding.topLayout;
    }
}
