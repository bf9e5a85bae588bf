/*
 * Shows a PDF in a data-bound screen with a top bar and an optional bottom sheet that holds a
 * description. onCreate copies the intent extras into binding variables, wires the views in
 * initViews, and then hands the bound path to the PDF layout. The download button switches between
 * two actions: fetching a local copy through a progress dialog, which swaps the bound path for the
 * local copy and sets the download flag, and deleting that stored copy and its database row, which
 * restores the path from the intent. Sharing sends either the link as text or a file stream. When
 * the path is a web address and the user asks for the file, it is downloaded first. sheetState
 * mirrors the sheet through its callback so that the toggle buttons and dragging stay in step.
 */
package com.sollerio.gtmccloud.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerio.gtmccloud.BR;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.ArchiveSelectDialog;
import com.sollerio.gtmccloud.databinding.ActivityPdfBinding;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.message.ui.dialog.ProgressDialogFragment;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

public class PdfActivity extends BaseActivity
{
    ActivityPdfBinding binding;
    boolean isMessageMode;
    public BottomSheetBehavior mBottomSheetBehavior;

    /**
     * Starts at 0, which is neither collapsed nor expanded, so a first toggle before initViews
     * sets a state would collapse the sheet.
     */
    private int sheetState = 0;
    private View.OnClickListener toggleSheetListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Collapsed goes to expanded and expanded goes to collapsed. Any other state
            // (dragging, settling, hidden or the initial 0) falls to collapsed. The field is set
            // at once, and the sheet callback later overwrites it with the real state.
            if (sheetState == BottomSheetBehavior.STATE_COLLAPSED)
            {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetState = BottomSheetBehavior.STATE_EXPANDED;
            }
            else if (sheetState == BottomSheetBehavior.STATE_EXPANDED)
            {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                sheetState = BottomSheetBehavior.STATE_COLLAPSED;
            }
            else
            {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                sheetState = BottomSheetBehavior.STATE_COLLAPSED;
            }
        }
    };

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        // Missing extras fall back to false here, to 0 for the file id and to null for the
        // strings.
        binding.setVariable(BR.isShowShare, getIntent().getBooleanExtra("isShare", false));
        binding.setVariable(BR.isShowInfo, getIntent().getBooleanExtra("isDescription", false));
        binding.setVariable(BR.isDownload, getIntent().getBooleanExtra("isDownload", false));

        // The file id is the key used to look up the downloaded copy's database row, and it is
        // also passed to the progress dialog.
        binding.setVariable(BR.fileId, getIntent().getIntExtra("download_file_id", 0));

        binding.setVariable(BR.titleName, getIntent().getStringExtra("pdfname"));
        binding.setVariable(BR.infoText, getIntent().getStringExtra("description"));

        binding.setVariable(BR.path, getIntent().getStringExtra("pdfpath"));
        binding.setVariable(BR.url, getIntent().getStringExtra("url"));

        isMessageMode = getIntent().getBooleanExtra("isMessageMode", false);
        binding.setVariable(BR.isMessageMode, isMessageMode);

        initViews();

        // This must come after the path variable is set above, because it reads the bound path.
        binding.pdfLayout.into(binding.getPath());
    }

    private void initViews()
    {
        binding.back.setOnClickListener(this::onBackClicked);
        binding.share.setOnClickListener(this::onShareClicked);
        binding.info.setOnClickListener(toggleSheetListener);
        binding.download.setOnClickListener(this::onDownloadClicked);
        binding.expandIcon.setOnClickListener(toggleSheetListener);

        // The icon starts at fraction 1, which matches a collapsed sheet. onSlide maps offset 0 to
        // 1 and offset 1 to 0; for example, offset 0.25 gives 0.75.
        binding.expandIcon.setAnimationDuration(400);
        binding.expandIcon.setFraction(1.f, false);
        mBottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                sheetState = newState;
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset)
            {
                // The offset is compared as text so that a NaN offset is never passed to the icon.
                if (!(slideOffset + "").equals("NaN"))
                    binding.expandIcon.setFraction(Math.abs(slideOffset - 1), true);
            }
        });

        // A 40dp peek keeps the collapsed sheet visible only when a description is shown. A peek
        // of 0 hides it otherwise.
        if (binding.getIsShowInfo())
        {
            mBottomSheetBehavior.setPeekHeight(UtilTool.dp2px(PdfActivity.this, 40));
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            sheetState = BottomSheetBehavior.STATE_COLLAPSED;
        }
        else mBottomSheetBehavior.setPeekHeight(0);
    }

    private void onBackClicked(View v)
    {
        finish();
        // Plays the reverse of the entry animation from onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    private void onShareClicked(View v)
    {
        sendShareIntent(binding.getPath());
    }

    private void onDownloadClicked(View v)
    {
        // When the download flag is off, the file is fetched. When it is on, the button removes
        // the local copy instead.
        if (!binding.getIsDownload())
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Removing any dialog with the same tag in the same transaction keeps at most one
            // progress dialog on screen.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("progress_dialog");
            if (prev != null)
            {
                ft.remove(prev);
            }
            ProgressDialogFragment progressFragment = new ProgressDialogFragment(binding.getUrl(), binding.getFileId(), "png", isMessageMode);
            progressFragment.show(ft, "progress_dialog");
            // The callback receives the local path of the downloaded file.
            progressFragment.setCallBackListener(this::onDownloadFinished);
        }
        else
        {
            Table_Message_FileDao messageFileDao = DBManager.getInstance(getApplicationContext()).getMessageFileDao();
            // limit(1) returns at most one row. The file on disk is deleted first, then its row.
            List<Table_Message_File> list = messageFileDao.queryBuilder().limit(1).where(Table_Message_FileDao.Properties.FileId.eq(binding.getFileId())).list();
            if (list.size() > 0)
            {
                String path = list.get(0).getPath();
                File temp = new File(path);
                temp.delete();
                messageFileDao.deleteInTx(list);
            }

            // Points the view back at the original path from the intent and clears the flag, so
            // the next press downloads again.
            binding.setPath(getIntent().getStringExtra("pdfpath"));
            binding.setVariable(BR.isDownload, false);
        }
    }

    private void onDownloadFinished(String path)
    {
        binding.setPath(path);
        binding.setVariable(BR.isDownload, true);
    }

    public void sendShareIntent(String path)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        Pattern url = Patterns.WEB_URL;

        // A path matching the web-address pattern is shared as a link or downloaded; any other
        // path is treated as a local file.
        if (url.matcher(path).matches())
        {
            ArchiveSelectDialog dialog = new ArchiveSelectDialog(PdfActivity.this, false, true,
                    (choice) ->
                    {
                        // Choice 0 shares the address as plain text. Any other choice downloads
                        // the file from this same address, then shares it as a PDF stream.
                        if (choice == 0)
                        {
                            sendIntent.putExtra(Intent.EXTRA_TEXT, path);
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);
                        }
                        else
                        {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            Fragment prev = getSupportFragmentManager().findFragmentByTag("progress_dialog");
                            if (prev != null)
                            {
                                ft.remove(prev);
                            }
                            ProgressDialogFragment progressFragment = new ProgressDialogFragment(binding.getPath(), binding.getFileId(), "png", isMessageMode);
                            progressFragment.show(ft, "progress_dialog");
                            progressFragment.setCallBackListener((downloaded) ->
                            {
                                // The view also switches to the downloaded copy, just as a normal
                                // download would.
                                binding.setPath(downloaded);
                                binding.setVariable(BR.isDownload, true);
                                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                        PdfActivity.this, getPackageName(), new File(downloaded)));
                                sendIntent.setType("application/pdf");
                                startActivity(sendIntent);
                            });
                        }
                    });
            dialog.show();
        }
        else
        {
            // The FileProvider authority is the package name, so a provider with that authority
            // must cover the file's directory; otherwise getUriForFile throws
            // IllegalArgumentException.
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PdfActivity.this, getPackageName(), new File(path)));
            sendIntent.setType("application/pdf");
            startActivity(sendIntent);
        }
    }

    @Override
    public void onBackPressedSupport()
    {
        super.onBackPressedSupport();
        // Uses the same exit animation as the back button.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        binding.pdfLayout.getPdfView().destroyDrawingCache();
    }

    /**
     * Public so that code holding this activity can restyle the status bar and the top bar.
     */
    public void setStatusBarColor(int color)
    {
        StatusBarUtil.setColor(this, color);
    }

    public void setTopLayoutColor(int resource)
    {
        binding.topLayout.setBackgroundResource(resource);
    }
}
