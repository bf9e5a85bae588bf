/*
 * Shows a PDF in a PDFView subclass that holds an inner PDFView and a horizontal progress bar.
 * into() loads a local path at once. For an http or https source it starts a background thread
 * that downloads the file into the app's attachments folder and posts progress to a main-thread
 * Handler. On success the Handler calls into() again with the local path, so the file is rendered
 * through a FileProvider URI. On failure it shows an error toast. Detaching from the window clears
 * the downloading flag, which stops the copy loop and deletes the partial file.
 */
package com.sollerio.gtmccloud.widget.pdf_handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.ProgressbarHorizontalBinding;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

@SuppressLint("ViewConstructor")
public class PDFLayout extends PDFView {
    private String pdfSource;
    /**
     * Shared by the UI thread and the download thread. It is set true before each download, set
     * false on detach, and checked before every chunk is read.
     */
    private boolean downloading = true;
    private Context context;
    private Thread downloadThread;
    PDFView pdfView;
    PdfScrollHandle scrollHandle;
    ProgressbarHorizontalBinding progressBinding;

    public PDFLayout(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        initPdfView();
        // The progress bar is added after the inner PDFView, so it is drawn above it.
        initProgressBar();
        scrollHandle = new PdfScrollHandle(context);
    }

    private void initPdfView() {
        pdfView = new PDFView(context, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pdfView.setLayoutParams(params);
        addView(pdfView);
    }

    private void initProgressBar() {
        ProgressbarHorizontalBinding progressBarHorizontalBinding = DataBindingUtil.bind(
                LayoutInflater.from(getContext()).inflate(R.layout.progressbar_horizontal, null, false)
        );
        progressBinding = progressBarHorizontalBinding;
        addView(progressBarHorizontalBinding.getRoot());
    }


    /**
     * Runs on the worker thread and touches no views; every UI effect goes through handler
     * messages.
     */
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            long lastTime = Calendar.getInstance().getTimeInMillis();
            // The name comes from the current time in milliseconds, so a reading of 12345 gives
            // "archive_file_12345.pdf".
            String savePath = "archive_file_" + lastTime + ".pdf";
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
            Request request = null;
            try {
                // Request.Builder.url throws IllegalArgumentException for a malformed URL, which
                // is reported like any other failure (what 2).
                request = new Request.Builder()
                        .url(pdfSource)
                        .build();
            } catch (IllegalArgumentException iae) {
                handler.sendEmptyMessage(2);
                return;
            }
            Response response = null;
            BufferedInputStream inputStream = null;
            BufferedOutputStream outputStream = null;
            File output = null;
            try {
                response = client.newCall(request).execute();
                // Integer division lets any 2xx status through: 206 / 100 is 2, but 404 / 100 is
                // 4.
                if (response.code() / 100 != 2) {
                    response.close();
                    handler.sendEmptyMessage(2);
                    return;
                }
                // OkHttp gives -1 when the server sends no length, which the percent calculation
                // below treats as unknown.
                long contentLength = response.body().contentLength();
                inputStream = new BufferedInputStream(response.body().byteStream());
                if (savePath.contains("files/attachments/")) {
                    output = new File(savePath);
                } else {
                    File path = new File(context.getFilesDir(), "attachments");
                    if (!path.exists()) path.mkdir();
                    output = new File(path, savePath);
                }
                // false truncates any existing file of the same name instead of appending.
                outputStream = new BufferedOutputStream(new FileOutputStream(output, false));
                byte[] buff = new byte[1024];
                int realRead;
                long currentRead = 0;
                // The flag is checked before each read, so cancellation takes effect at chunk
                // boundaries of at most 1024 bytes.
                while (downloading && (realRead = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, realRead);
                    currentRead += realRead;
                    Message msg = new Message();
                    msg.what = 0;
                    // Example: 512 of 2048 bytes gives 0.25 * 100, which is 25. When the length is
                    // unknown the value stays 0.
                    msg.arg1 = contentLength > 0 ? (int) (((float) currentRead / (float) contentLength) * 100f) : 0;
                    msg.obj = output.getAbsolutePath();
                    handler.sendMessage(msg);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                response.close();
                // A cancelled download removes its file and sends no message, so the detached view
                // gets no further callbacks.
                if (!downloading) {
                    output.delete();
                    return;
                }
                Message msg = new Message();
                msg.what = 1;
                msg.obj = output.getAbsolutePath();
                handler.sendMessage(msg);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                closeQuietly(outputStream);
                closeQuietly(inputStream);
                closeQuietly(response);
                if (output != null) output.delete();
                if (downloading) handler.sendEmptyMessage(2);
                return;
            }
        }
    };

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    // what == 0: progress update in arg1 (percent); what == 1: download finished, obj holds the local file path; what == 2: download failed
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // arg1 holds 0–100 and the bar expects a fraction, so 25 becomes 0.25.
                    progressBinding.processBar.setSmoothPercent(msg.arg1 / 100f);
                    break;
                case 1:
                    // The absolute local path does not start with http, so into() renders the file
                    // directly instead of downloading it again.
                    into(msg.obj.toString());
                    progressBinding.processBar.setVisibility(INVISIBLE);
                    break;
                case 2:
                    progressBinding.processBar.setVisibility(INVISIBLE);
                    Toast.makeText(context, R.string.Message_Something_Error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void setPdfView(String path) {
        progressBinding.processBar.setVisibility(INVISIBLE);
        // The package name serves as the provider authority. getUriForFile throws
        // IllegalArgumentException if the file lies outside the roots that provider shares.
        Uri pdfUri = FileProvider.getUriForFile(context.getApplicationContext(),
                context.getPackageName(),
                new File(path));
        // Pages scroll vertically with 5 spacing and fit the view width, and the current scroll
        // handle is passed in at load time.
        pdfView.fromUri(pdfUri)
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableAntialiasing(true)
                .enableDoubletap(true)
                .linkHandler(new DefaultLinkHandler(pdfView))
                .spacing(5)
                .scrollHandle(scrollHandle)
                .pageFitPolicy(FitPolicy.WIDTH)
                .load();
    }

    public void into(String pdfUrlInput) {
        pdfSource = pdfUrlInput;
        // The scheme check is case-sensitive; any other string is treated as a local file path.
        if (pdfUrlInput.startsWith("http://") || pdfUrlInput.startsWith("https://")) {
            downloading = true;
            // Each call starts a new thread and overwrites the stored reference, so
            // onDetachedFromWindow interrupts only the latest one.
            downloadThread = new Thread(downloadTask);
            downloadThread.start();
        } else {
            setPdfView(pdfUrlInput);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared before the interrupt, so the worker treats the resulting stop as a
        // cancellation and not as an error.
        downloading = false;
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
        super.onDetachedFromWindow();
    }

    public PDFView getPdfView() {
        return pdfView;
    }

    public void setPdfScrollHandle(PdfScrollHandle scrollHandle) {
        // Takes effect only for later loads, because the handle is passed to the configurator in
        // setPdfView.
        this.scrollHandle = scrollHandle;
    }
}
