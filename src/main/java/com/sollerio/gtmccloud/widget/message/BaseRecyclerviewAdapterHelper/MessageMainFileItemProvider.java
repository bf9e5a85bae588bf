/*
 * Binds one post that carries attached files into a row of a multi-type list, filling in the
 * author, date, title, a coloured status button, a body that can be expanded, a comment count and
 * a paged strip of the attached files. Taps on the row lead to other screens. The status button
 * opens a menu popup whose choices lead to status, permission or delete dialogs, a tapped file
 * opens in an image preview, a PDF screen or another viewer, and the comment area opens the post's
 * discussion. The caller passes in a layout manager, an adapter and a position-keyed map of
 * image-load targets, and this class shares them. The map goes to each file pager adapter, the
 * layout manager is used to find a row's on-screen pager for preview bounds, and the adapter is
 * used to drop a deleted post. The popup callbacks run later, so they look up views and rows again
 * rather than trusting what was captured at bind time.
 */
package com.sollerio.gtmccloud.widget.message.BaseRecyclerviewAdapterHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Message_FileDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.archive.module.OfficeMIME;
import com.sollerio.gtmccloud.message.MessageServiceActivity;
import com.sollerio.gtmccloud.message.MessageTools;
import com.sollerio.gtmccloud.message.adapter.FileViewPagerAdapter;
import com.sollerio.gtmccloud.message.adapter.HomeAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.DataItem;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.FilesItem;
import com.sollerio.gtmccloud.message.database.Table_Message_File;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptButton;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptDialog;
import com.sollerio.gtmccloud.message.ui.dialog.ChangeStatusDialogFragment;
import com.sollerio.gtmccloud.message.ui.dialog.DeleteDialogFragment;
import com.sollerio.gtmccloud.message.ui.fragment.CommentArticleFragment;
import com.sollerio.gtmccloud.message.ui.fragment.HomeFragment;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.ChangePermissionDialogFragment;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.CommentArticleDialogFragment;
import com.sollerio.gtmccloud.message.ui.popView.MorePopupView;
import com.sollerio.gtmccloud.message.ui.popView.StatusPopupView;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.message.EllipsizeTextView;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.GPreviewBuilder;
import com.sollerio.gtmccloud.widget.preview_picture.bean.UserViewInfo;
import com.sollerio.gtmccloud.widget.view_tool.Ruler;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageMainFileItemProvider extends BaseItemProvider<DataItem, BaseViewHolder> {
    private HomeFragment fragment;
    private LinearLayoutManager layoutManager;
    private HomeAdapter adapter;
    /**
     * Shared with the caller and with every FileViewPagerAdapter made here. convert puts a fresh
     * empty list under a row's position each time that row is bound with files.
     */
    HashMap<Integer, ArrayList<Target<Drawable>>> targetsByPosition;
    /**
     * Overwritten on every bind, so it only ever refers to the pager of the most recently bound
     * row. Code that needs a given row's pager looks it up through the layout manager instead.
     */
    private ViewPager viewPager;


    /**
     * Stores the caller's own instances. The map in particular is the same object the caller
     * holds, so entries added here are visible to it.
     */
    public MessageMainFileItemProvider(HomeFragment fragment, LinearLayoutManager layoutManager, HomeAdapter adapter, HashMap<Integer, ArrayList<Target<Drawable>>> targetsByPosition) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        this.targetsByPosition = targetsByPosition;
    }


    @Override
    public int layout() {
        return R.layout.item_message_file;
    }

    @Override
    public int viewType() {
        // The multi-type adapter uses this number to send items of this kind to this provider, so
        // no other provider may return the same value.
        return 200;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder baseViewHolder, DataItem dataItem, int position) {
        // The whole bind runs inside one try. An exception at any step skips every step after it
        // for this row.
        try {
            // A post with no author shows an empty name.
            baseViewHolder.setText(R.id.tv_name, dataItem.getAuthor() != null ? dataItem.getAuthor().getName() : "")
                    .setText(R.id.tv_time, MessageTools.formatDate(fragment.getActivity(), dataItem.getCreatedAt()))
                    .setText(R.id.tv_title, dataItem.getSubject());
            ImageView imageAvatar = baseViewHolder.itemView.findViewById(R.id.avatar);
            // Row views are recycled. Cancelling any pending load and blanking the image stops a
            // late response for an earlier post from landing in this row. The avatar stays blank
            // when there is no author or avatar.
            Glide.with(mContext.getApplicationContext()).clear(imageAvatar);
            imageAvatar.setImageDrawable(null);
            // 帖子作者头像
            if (dataItem.getAuthor() != null) {

                if(dataItem.getAuthor().getAvatar() != null){
                    Glide.with(mContext.getApplicationContext())
                            .load(dataItem.getAuthor().getAvatar().getPublicUrl())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageAvatar);
                }
            }


            // 帖子状态
            final StateButton state = baseViewHolder.itemView.findViewById(R.id.state);
            // These three resource arrays are parallel and indexed by the same value.
            int[] mRegularGradient = fragment.getActivity().getResources().getIntArray(R.array.status_colors);
            int[] mPressedGradient = fragment.getActivity().getResources().getIntArray(R.array.status_colors_press);
            String[] statusList = fragment.getActivity().getResources().getStringArray(R.array.message_status);

            // Status ids start at 1, so the index is status - 1. For example, status 3 uses
            // element 2 of the normal colours, the pressed colours and the labels. Each array
            // needs at least as many entries as the largest status id.
            int status = dataItem.getStatusId();
            state.setNormalStrokeWidth(4);
            state.setNormalStrokeColor(mRegularGradient[status - 1]);
            state.setTextColor(mRegularGradient[status - 1]);
            state.setNormalBackgroundColor(Color.WHITE);
            state.setPressedBackgroundColor(mPressedGradient[status - 1]);
            state.setText(statusList[status-1]);

            // 判斷文章狀態
            if (Hawk.get("role", "").equals("職員") || Hawk.get("role", "").equals("一般會員")) {
                if (Hawk.get("userid", "").equals(dataItem.getUserId() + "")) {


                    state.setOnClickListener(v -> showOwnerMoreMenu(state, dataItem, position, baseViewHolder, status,v));
                } else state.setOnClickListener(null);

            } else
                state.setOnClickListener(v -> showMemberMoreMenu(state, dataItem, position, baseViewHolder, status,v));

            // 取得描述view
            EllipsizeTextView tvContent = baseViewHolder.itemView.findViewById(R.id.tv_content);
            // The "read more" label is drawn in gray and shown where the body is cut off.
            SpannableString message = new SpannableString(fragment.getString(R.string.message_read_more));
            message.setSpan(new ForegroundColorSpan(Color.GRAY), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setEllipsizeText(message, 1);
            // Max lines and text are reset on each bind, so a recycled row doesn't keep the
            // expanded height or body of the post it showed before.
            tvContent.setMaxLines(3);
            tvContent.setTextColor(-12040120);
            tvContent.setText("");
            if (dataItem.getMessage() != null)
                if (dataItem.getMessage().getBody() != null) tvContent.setText(dataItem.getMessage().getBody());
            tvContent.setOnClickListener((v) -> expandContent(tvContent, v));

            // 取得討論數view
            TextView tvWrite = baseViewHolder.itemView.findViewById(R.id.tv_write);
            // Shows one less than the reported message count. For example, a count of 5 shows "5 -
            // 1" = 4.
            tvWrite.setText((dataItem.getMessagesCount() - 1) + " " + fragment.getString(R.string.message_comment_));


            // 文件viewPager
            viewPager = baseViewHolder.itemView.findViewById(R.id.view_pager);
            viewPager.setOffscreenPageLimit(1);

            // On tablets the pager height comes from the shorter screen side. A tenth of it is
            // taken off each edge, and the rest is scaled by 9/14. For example, a side of 1200 px
            // leaves a reserve of 120 and a width of 960, giving a height of 960 * 9 / 14 = 617 in
            // integer maths.
            if (StaticMethodPack.isPad(fragment.getActivity())) {

                DisplayMetrics dm = new DisplayMetrics();
                fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                int standard_w = Math.min(dm.widthPixels, dm.heightPixels);
                int reserve_value = standard_w / 10;  //預留值
                standard_w = (standard_w - (reserve_value * 2));
                int standard_h = standard_w * 9 / 14;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, standard_h);
                viewPager.setLayoutParams(params);

            } else {
                // On phones the same 9/14 ratio is applied to the width that Ruler returns for
                // 96.0.
                Ruler ruler = new Ruler(fragment.getActivity());
                int standard_h = ruler.getW(96.0) * 9 / 14;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, standard_h);
                viewPager.setLayoutParams(params);
            }


            viewPager.setOffscreenPageLimit(1);
            // A pager adapter is only created when the message has a non-empty file list.
            if(dataItem.getMessage() != null){
                if(dataItem.getMessage().getFiles() != null){
                    if (dataItem.getMessage().getFiles().size() > 0) {
                        List<FilesItem> fileList = dataItem.getMessage().getFiles();
                        // The row's target list is replaced before the adapter that fills it is
                        // built. This leaves the adapter starting from an empty list for this
                        // position.
                        targetsByPosition.put(position, new ArrayList<>());

                        FileViewPagerAdapter fileViewPagerAdapter = new FileViewPagerAdapter(fragment.getActivity(), dataItem.getMessage().getFiles(), targetsByPosition, position);
                        viewPager.setAdapter(fileViewPagerAdapter);

                        // The lambda captures the row position, which later locates this row's
                        // pager for the preview transition.
                        fileViewPagerAdapter.setOpenListener((filePosition, file) -> {
                            onFileOpen(position, fileList, filePosition, file);
                        });

                    }
                }
            }


            // 點擊自己人討論
            baseViewHolder.itemView.findViewById(R.id.layout_write).setOnClickListener((v) -> openComments(dataItem,v));

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, DataItem dataItem, int position) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder baseViewHolder, DataItem dataItem, int position) {
        // Returning true marks long presses as handled, so nothing else reacts to them.
        return true;
    }

    /**
     * The owner and member variants differ only in the owner flag passed on, which decides the
     * menu entry that showMorePopup removes. The clicked view is not used.
     */
    private void showOwnerMoreMenu(StateButton state, DataItem dataItem, int position, BaseViewHolder baseViewHolder, int status,View v) {
        showMorePopup(state, dataItem.getId(), position, true, baseViewHolder.itemView, status);
    }

    private void showMemberMoreMenu(StateButton state, DataItem dataItem, int position, BaseViewHolder baseViewHolder, int status,View v) {
        showMorePopup(state, dataItem.getId(), position, false, baseViewHolder.itemView, status);
    }

    /**
     * Each tap raises the limit by 10 lines, with no upper bound, so repeated taps keep revealing
     * more of a long body.
     */
    private static void expandContent(EllipsizeTextView tvContent,View v) {
        tvContent.setMaxLines(tvContent.getMaxLines() + 10);
    }

    /**
     * Adapts the pager's callback to OnOpenFile. The index of the file inside the pager is not
     * needed, because OnOpenFile finds the file again by its URL.
     */
    private void onFileOpen(int position, List<FilesItem> fileList, int filePosition, FilesItem file) {
        OnOpenFile(position, file, fileList);
    }

    private void openComments(DataItem dataItem,View v) {
        // Stops any playing videos first, so playback doesn't carry on behind the discussion
        // screen.
        GSYVideoManager.releaseAllVideos();

        // On tablets the discussion opens as a dialog. Any fragment already tagged "dialog" is
        // removed in the same transaction, so only one exists, and the back stack entry lets Back
        // close it. On other devices it is pushed as a full CommentArticleFragment through the
        // host fragment.
        if (StaticMethodPack.isPad(mContext)) {
            FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
            Fragment prev = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            // Create and show the dialog.
            CommentArticleDialogFragment newFragment = new CommentArticleDialogFragment(dataItem.getId());
            newFragment.show(ft, "dialog");
        } else fragment.start(CommentArticleFragment.newInstance(dataItem.getId()));
    }

    /**
     * 開啟文件
     */
    public void OnOpenFile(int position, FilesItem file, List<FilesItem> allList) {

        Table_Message_FileDao message_fileDao = DBManager.getInstance(mContext.getApplicationContext()).getMessageFileDao();
        // Looks up the tapped file's local copy, returning at most one row. An empty result means
        // the file hasn't been downloaded.
        List<Table_Message_File> query = message_fileDao.queryBuilder().limit(1).where(Table_Message_FileDao.Properties.FileId.eq(file.getId())).list();

        if (file.getMimeType().contains("image")) {
            ArrayList<UserViewInfo> datas = new ArrayList<>();
            ArrayList<Integer> fileIdList = new ArrayList<>();  // 儲存fileId
            ArrayList<String> urlList = new ArrayList<>();  // 儲存url
            int index = 0;
            // Every file in the row's list goes into the preview, including files that are not
            // images. Each uses its local path when a database row exists and its public URL
            // otherwise.
            for (int i = 0; i < allList.size(); i++) {
                List<Table_Message_File> query1 = message_fileDao.queryBuilder()
                        .limit(1).
                                where(Table_Message_FileDao.Properties.FileId.eq(allList.get(i).getId())).
                                list();
                if (query1.size() > 0)
                    datas.add(buildViewInfo(allList.get(i), position, query1.get(0).getPath()));
                else {
                    datas.add(buildViewInfo(allList.get(i), position, allList.get(i).getPublicUrl()));
                }

                // The id and URL lists stay parallel to the preview data, one entry for each file
                // in list order.
                fileIdList.add(allList.get(i).getId());
                urlList.add(allList.get(i).getPublicUrl());
                // The starting page is the last file whose public URL equals the tapped file's
                // URL. If two files share a URL the later one wins, and if none match the preview
                // starts at 0.
                if (file.getPublicUrl().equals(allList.get(i).getPublicUrl())) {
                    index = i;
                }
            }
            // The preview opens in message mode with a number indicator, single-page flings and
            // dragging turned off. It is given the file ids and URLs so each page can be tied back
            // to its file.
            GPreviewBuilder.from(fragment.getActivity()).setData(datas).setCurrentIndex(index).setMessageMode(true).setFileIdArray(fileIdList).setUrlArray(urlList).setSingleFling(true).setDrag(false).setType(GPreviewBuilder.IndicatorType.Number).start();
        } else if (file.getMimeType().contains("pdf")) {

            Intent intent = new Intent();
            // A downloaded PDF is handed over as a local path marked as downloaded. Otherwise the
            // public URL is handed over as a remote source. In both cases the public URL and file
            // id are also sent for sharing and download.
            if (query.size() > 0) {
                intent.putExtra("pdfpath", query.get(0).getPath());
                intent.putExtra("type", "path");
                intent.putExtra("isDownload", true);
            } else {
                intent.putExtra("type", "url");
                intent.putExtra("pdfpath", file.getPublicUrl());
                intent.putExtra("isDownload", false);
            }

            intent.putExtra("isMessageMode", true);
            intent.putExtra("url", file.getPublicUrl());
            intent.putExtra("isShare", true);
            intent.putExtra("isDescription", 0);
            intent.putExtra("download_file_id", file.getId());

            try {
                // The target activity is found by class name from ActivityTag. If that class can't
                // be loaded, only a stack trace is printed and nothing opens.
                intent.setClass(fragment.getActivity(), Class.forName(ActivityTag.PdfActivityName));
                fragment.getActivity().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            // This branch handles other types that have already been downloaded. They are opened
            // in an outside app through a content URI for the local file.
            if (query.size() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file1 = new File(query.get(0).getPath());
                Log.e("file1_length", "" + file1.length());
                String path = query.get(0).getPath();

                // The authority passed to FileProvider is the package name, so it has to match a
                // provider authority declared in the manifest.
                Uri uri = FileProvider.getUriForFile(mContext.getApplicationContext(), mContext.getPackageName(), file1);

                String mine = null;
                // The MIME type comes from the text after the last dot of the stored path. For
                // example, "/data/x/report.docx" gives "docx" for OfficeMIME. If the path has no
                // dot, or the mapping returns null or an empty string, no viewer is started.
                if (path.contains(".")) {
                    OfficeMIME officeMIME = new OfficeMIME();
                    mine = officeMIME.getMIME(path.substring(path.lastIndexOf(".") + 1, path.length()));
                }
                if (mine != null && !mine.equals("")) {
                    try {

                        Log.e("mine", "" + mine);
                        Log.e("path", "" + uri.toString());
                        intent.setDataAndType(uri, mine);
                        // The receiving app can only read the content URI because of this read
                        // grant.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(intent);

                    } catch (Exception e) {
                        // This fallback runs only when the launch failed. If the device is online
                        // and no app can handle the intent, the same intent is sent to the web
                        // activity with a document-viewer address that wraps the encoded public
                        // URL, leaving ':' and '/' unencoded. Any other error while online is
                        // dropped. When offline, a toast is shown instead.
                        if (StaticMethodPack.isNetworkConnecting(mContext)) {
                            String error = e.toString();
                            if (error.contains("No Activity found to handle Intent")) {
                                intent.putExtra("url", "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(file.getPublicUrl(), ":/"));
                                try {
                                    intent.setClass(mContext, Class.forName(ActivityTag.WebActivityName));
                                    mContext.startActivity(intent);
                                } catch (ClassNotFoundException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            Toast.makeText(mContext.getApplicationContext(), R.string.Message_please_connect_to_internet, Toast.LENGTH_SHORT).show();
                        }
                    }
                }


            } else {


                // Makes sure an app-private message_download folder exists, creating one level at
                // most. Nothing else in this method writes to it.
                String downloadPath = fragment.getActivity().getFilesDir() + "/message_download/";
                File f = new File(downloadPath);
                if (!f.isDirectory()) {
                    f.mkdir();
                }

                String REQUEST_URL = "https://docs.google.com/gview?embedded=true&url=" + file.getPublicUrl();

                // A file that hasn't been downloaded is shown by the web activity in file mode,
                // through a document-viewer address built from its public URL. The MIME type and
                // file id go with it so the activity can offer sharing and download.
                Intent intent = new Intent();
                intent.putExtra("title", "");

                intent.putExtra("isShare", true);
                intent.putExtra("isFileMode", true);
                intent.putExtra("isMessage", true);
                intent.putExtra("download_file_id", file.getId());

                intent.putExtra("url", REQUEST_URL);
                intent.putExtra("type", "doc");
                intent.putExtra("mine", file.getMimeType());


                try {
                    intent.setClass(fragment.getActivity(), Class.forName(ActivityTag.WebActivityName));
                    fragment.getActivity().startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Builds a preview entry whose bounds are the on-screen rectangle of the row's file pager,
     * moved up by 52 dp. Every file in a row gets the same rectangle, because it is measured from
     * the pager and not from the file.
     */
    private UserViewInfo buildViewInfo(FilesItem file, int position, String url) {

        // This requires row position to be attached. findViewByPosition gives null for a row that is not
        // laid out, and the result is used directly.
        final View view = layoutManager.findViewByPosition(position);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        Rect bounds = new Rect();
        viewPager.getGlobalVisibleRect(bounds);
        bounds.offset(0, -UtilTool.dp2px(fragment.getActivity(), 52.0F));

        UserViewInfo info = new UserViewInfo(bounds, url, "", true, false, "");
        return info;
    }

    private void showMorePopup(StateButton stateButton, int id, int position, boolean owner, View baseView, int status) {
        // The popup is anchored below the status button.
        MorePopupView morePopup = (MorePopupView) new MorePopupView(fragment.getActivity())
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(stateButton);
        morePopup.setClickListener((menuIndex) -> {
            // When offline, no menu choice is acted on. A toast is shown and the popup stays open.
            if (!StaticMethodPack.isNetworkConnecting(mContext)) {
                T.showShort(mContext.getApplicationContext(), mContext.getText(R.string.Message_please_connect_to_internet));
                return;
            }
            // Choice 0 opens the status picker, 1 opens the permission dialog and 3 asks to
            // confirm a delete. Any other index just closes the popup.
            if (menuIndex == 0) {
                showStatusPopup(stateButton, id, position, owner, baseView, status);
                morePopup.dismiss();
            } else if (menuIndex == 1) {
                // Any earlier fragment tagged "more_dialog" is removed in the same transaction, so
                // only one permission dialog is shown.
                FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
                Fragment prev = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("more_dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                //更改權限
                ChangePermissionDialogFragment newFragment = new ChangePermissionDialogFragment(id);
                newFragment.setCancelable(true);
                newFragment.show(ft, "more_dialog");

            } else if (menuIndex == 3) {
                // The delete button only sets up the delete request. The request itself runs in
                // confirmDelete when the button is pressed.
                PromptButton promptButton = new PromptButton(mContext.getResources().getString(R.string.message_delete), (button) -> {
                    confirmDelete(id, position, button);
                });
                // This cast requires the hosting context to be a MessageServiceActivity, and it
                // throws ClassCastException otherwise.
                PromptDialog promptDialog = new PromptDialog(((MessageServiceActivity) mContext));
                promptDialog.getDefaultBuilder().touchAble(true).round(3.0F).loadingDuration(2000L);
                promptButton.setTextColor(Color.parseColor("#CA202F"));
                promptButton.setFocusBacColor(Color.parseColor("#E5E5E5"));
                promptButton.setDelyClick(true);
                promptDialog.showWarnAlert(mContext.getResources().getString(R.string.message_sure_delete), new PromptButton(mContext.getResources().getString(R.string.message_cancel), MessageMainFileItemProvider::onCancelDelete), promptButton);

            }
            morePopup.dismiss();
        });
        // Owners lose the permission entry and everyone else loses the email entry, so each user
        // sees only one of the two.
        if (owner) {
            morePopup.removeEditPermissiomView();  //隱藏更改權限
        } else {
            morePopup.removeEmailView();
        }
        // Lets the popup flip above or below the button to fit on screen.
        morePopup.autoPosition(Auto.UP_AND_DOWN);//多方向自适应
        morePopup.calBar(true);
        morePopup.setThroughEvent(false, true);
        morePopup.show();
    }

    /**
     * Runs the delete through DeleteDialogFragment. On success the post is removed from the shared
     * adapter, and on failure nothing changes. Any fragment already tagged "delete_dialog" is
     * removed first.
     */
    private void confirmDelete(int id, int position, PromptButton button) {
        FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("delete_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        DeleteDialogFragment deleteDialogFragment = new DeleteDialogFragment(id, new DeleteDialogFragment.RequestCallBack() {
            @Override
            public void fail() {

            }

            @Override
            public void success() {
                // The fragment and its activity are checked first, because the callback can arrive
                // after the screen has gone.
                if (fragment != null)
                    if (fragment.getActivity() != null) {
                        // The row is looked up by its id, since earlier removals shift positions.
                        for (int j = 0; j < adapter.getData().size(); j++) {
                            if (adapter.getData().get(j).getId() == id) {
                                adapter.remove(j);
                                break;
                            }
                        }
                    }
            }
        });
        deleteDialogFragment.show(ft, "delete_dialog");
    }

    /**
     * The picker opens with the current status marked. A choice is passed on as a 0-based index.
     */
    private void showStatusPopup(StateButton stateButton, int id, int position, boolean owner, View baseView, int status) {
        StatusPopupView statusPopup = (StatusPopupView) new StatusPopupView(fragment.getActivity())
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(stateButton);
        statusPopup.setState(status);
        statusPopup.setClickListener((menuIndex) -> {
            changeStatus(id, statusPopup, baseView, menuIndex);
        });
        statusPopup.autoPosition(Auto.UP_AND_DOWN);//多方向自适应
        statusPopup.calBar(true);
        statusPopup.setThroughEvent(false, true);
        statusPopup.show();
    }

    /**
     * Converts the 0-based menu index to a 1-based status id, so index 0 sends 1. The change is
     * sent through ChangeStatusDialogFragment after an offline check that shows a toast and
     * returns.
     */
    private void changeStatus(int id, StatusPopupView statusPopup, View baseView, int menuIndex) {
        if (!StaticMethodPack.isNetworkConnecting(mContext)) {
            T.showShort(mContext.getApplicationContext(), mContext.getText(R.string.Message_please_connect_to_internet));
            return;
        }
        FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("status_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ChangeStatusDialogFragment newFragment = new ChangeStatusDialogFragment(id, menuIndex + 1, new ChangeStatusDialogFragment.RequestCallBack() {
            @Override
            public void fail() {

            }

            @Override
            public void success() {
                // On success the picker is closed and the status button inside the row view
                // captured at menu time is restyled. The same parallel arrays and status - 1
                // indexing as the bind are used, so status 2 takes element 1 of each.
                if (fragment != null) {
                    if (fragment.getActivity() != null) {
                        statusPopup.dismiss();
                        if (baseView != null) {
                            StateButton state = baseView.findViewById(R.id.state);
                            int[] mRegularGradient = fragment.getActivity().getResources().getIntArray(R.array.status_colors);
                            int[] mPressedGradient = fragment.getActivity().getResources().getIntArray(R.array.status_colors_press);

                            String[] statusList = fragment.getActivity().getResources().getStringArray(R.array.message_status);
                            int status = menuIndex + 1;
                            state.setNormalStrokeWidth(4);
                            state.setNormalStrokeColor(mRegularGradient[status - 1]);
                            state.setTextColor(mRegularGradient[status - 1]);
                            state.setNormalBackgroundColor(Color.WHITE);
                            state.setPressedBackgroundColor(mPressedGradient[status - 1]);
                            state.setText(statusList[status - 1]);
                        }
                    }
                }
            }
        });
        newFragment.show(ft, "status_dialog");
    }

    /**
     * Handler for the cancel button of the delete prompt. It has no side effects, so cancelling
     * leaves the post as it was.
     */
    private static void onCancelDelete(PromptButton button) {
    }
}
