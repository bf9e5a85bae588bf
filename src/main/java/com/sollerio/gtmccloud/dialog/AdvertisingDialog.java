/*
 * Centered popup that shows a url in a WebView, with a cancel button that closes it and a share
 * button that sends the url as plain text through a chooser. onCreate finds the views, sets up the
 * WebView and then wires the buttons. Addresses containing ".pdf" open inside Drive's embedded
 * viewer. After each page finishes, a script strips the page's first toolbar element.
 */
package com.sollerio.gtmccloud.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.lxj.xpopup.core.CenterPopupView;

public class AdvertisingDialog extends CenterPopupView {
    private Context context;
    WebView webView;
    StateButton cancelButton;
    StateButton shareButton;
    private String url;

    public AdvertisingDialog(@NonNull Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_advertising;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        webView = findViewById(R.id.webView);
        cancelButton = findViewById(R.id.cancel);
        shareButton = findViewById(R.id.share);

        setupWebView();
        cancelButton.setOnClickListener(this::onCancelClick);
        shareButton.setOnClickListener(this::onShareClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onShareClick(View view) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, url);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share"));
    }

    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The check matches ".pdf" anywhere, so "a.pdf?x=1" also goes to the viewer; Uri.encode
        // keeps the address's own query characters from splitting the viewer's url parameter.
        if(url.contains(".pdf")){
            webView.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url));
        } else {
            webView.loadUrl(url);
        }

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Removes the first element with role toolbar; on a page without one, the script
                // stops inside the page and nothing changes.
                webView.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Before any page has committed, the link stays in this WebView; once one has
                // loaded, links open in an outside app through ACTION_VIEW.
                if(view.getOriginalUrl() == null){
                    webView.loadUrl(url);
                } else {
                    try{
                        Intent intent	= new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    }catch(Exception e){
                        // no app can open the link; ignore
                    }
                }
                // Returning true keeps the WebView from loading the url itself, so each branch
                // above decides where the link goes.
                return true;
            }
        });
    }
}
