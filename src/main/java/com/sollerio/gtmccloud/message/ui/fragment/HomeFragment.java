/*
 * Shows the message board as a refreshable, paged list of threads loaded from a language-prefixed
 * threads endpoint, and lets the user filter it, post, and open one thread's comments. Search
 * dialog results are stored in the filter fields. refreshThreads turns those fields into query
 * parameters, and buildFilterChips turns them into removable chips; removing a chip clears its
 * filter and reloads. loadThreads builds the adapter on the first response and later replaces or
 * appends data, while the nextPageUrl field carries paging between loads. Activity-scoped EventBus
 * events, registered in onCreateView and unregistered in onDestroyView, update upload progress and
 * edit or remove single rows in place.
 */
package com.sollerio.gtmccloud.message.ui.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.MessageServiceActivity;
import com.sollerio.gtmccloud.message.adapter.HomeAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.DataItem;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.Threads;
import com.sollerio.gtmccloud.message.api.Parser.GetListingApiParser;
import com.sollerio.gtmccloud.message.base.BaseMainFragment;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.message.event.HomeChangeStatusEvent;
import com.sollerio.gtmccloud.message.event.HomeDeletePostEvent;
import com.sollerio.gtmccloud.message.event.PostDataSuccessEvent;
import com.sollerio.gtmccloud.message.event.UploadFileProcessEvent;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.UploadTask;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.CommentArticleDialogFragment;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.PostPageDialogFragment;
import com.sollerio.gtmccloud.message.ui.fragment_dialog.SearchDialogFragment;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The hosting activity must be a MessageServiceActivity, because onCreateView casts to it for the
 * fragment animator and the title background.
 */
public class HomeFragment extends BaseMainFragment {

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    FloatingActionButton fab;

    LinearLayout bottomLayout;

    RelativeLayout mainLayout;


    NumberProgressBar progressBar;

    RelativeLayout uploadLayout;

    TextView progressText;

    ImageView backButton;

    ImageView searchButton;

    TextView noDataText;

    HomeAdapter adapter;
    LinearLayoutManager layoutManager;
    GetListingApiParser apiParser;
    /**
     * Null means the server reported no further page; loadNextPage then ends load-more instead of
     * sending a request.
     */
    String nextPageUrl;     //儲存下一頁網址

    //搜尋參數
    String keyword;
    /**
     * Group and author choices from the search dialog. Only entries whose isSelect() is true
     * become group or author parameters and chips, and removing a chip clears the flag by matching
     * the chip's name.
     */
    ArrayList<Permission> selectedGroups;
    public RelativeLayout topLayout;
    ArrayList<Permission> selectedPeople;
    String startDate;
    String endDate;
    HorizontalScrollView filterScrollView;
    /**
     * Read from the arguments and parsed as an int in onCreateView to open that thread's comments;
     * a non-numeric value is silently ignored there.
     */
    String threadId;            //訊息id

    /**
     * Status filter, where 0 means all. Any other value n is sent as status=n and labelled from
     * the message_status array at index n - 1, so 2 shows the array's second entry.
     */
    int status = 0;
    /**
     * Set while an upload is in progress or waiting, and cleared when the post succeeds.
     */
    private boolean uploading = false;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();

        return fragment;
    }

    /**
     * Stores the id under the thread_id key that onCreate reads back, so the list opens straight
     * onto that thread's comments.
     */
    public static HomeFragment newInstance(String thread_id) {
        HomeFragment fragment = new HomeFragment();

        Bundle args = new Bundle();
        args.putString("thread_id", thread_id);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            threadId = args.getString("thread_id");
        }

        // Without a stored user id, shows the no-permission message and closes the hosting
        // activity.
        if (Hawk.get("userid", "").equals("")) {
            T.showLong(_mActivity, getString(R.string.message_no_permissions));
            _mActivity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After inflating, the fragment registers on the activity-scoped event bus; onDestroyView
        // unregisters it, so the subscriber methods below only run while a view exists.
        View view = inflater.inflate(R.layout.fragment_message_home, container, false);

        //註冊eventbus
        EventBusActivityScope.getDefault(_mActivity).register(this);

        ((MessageServiceActivity) _mActivity).setFragmentAnimator(new DefaultHorizontalAnimator());

        recyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        fab = view.findViewById(R.id.fab);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        topLayout = view.findViewById(R.id.title_layout);
        mainLayout = view.findViewById(R.id.main_layout);
        progressBar = view.findViewById(R.id.progress);
        uploadLayout = view.findViewById(R.id.upload_layout);
        progressText = view.findViewById(R.id.progress_text);
        backButton = view.findViewById(R.id.bt_back);
        searchButton = view.findViewById(R.id.ic_search);
        noDataText = view.findViewById(R.id.no_data_text);

        // Uses the host activity's title_res as the header background, so this header matches the
        // activity's title styling.
        topLayout.setBackgroundResource(((MessageServiceActivity) getActivity()).title_res);
        setupRecyclerView();

        //取得訊息
        String field;
        // The stored unit language picks the path prefix: tw when it equals tw, and en for
        // anything else, including when nothing is stored.
        if (Hawk.get("now_unit_lang", "").equals("tw")) {
            field = "tw";
        } else {
            field = "en";
        }

        // The first load uses no filters; refreshThreads rebuilds this same base before adding
        // filter parameters.
        String url = field + "/threads?token=" + Hawk.get("token");
        loadThreads(url, true);

        //如果是平板裝置，讓左右兩邊有間隔
        if (StaticMethodPack.isPad(getActivity())) {
            DisplayMetrics displayMetrics = new DisplayMetrics();//創建了一張白紙
            Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//給白紙設置寬高
            // Centres the list in a column sized from the shorter screen side. Example: at
            // 1600x2560 pixels, bigLayoutWidth is (1600/10)*2 = 320, the column is 1280, and each
            // side gets (1600 - 1280)/2 = 160 pixels of padding; at 2560 wide in landscape each
            // side gets 640.
            int smallestWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int bigLayoutWidth = (smallestWidth / 10) * 2;
            int smallLayoutWidth = smallestWidth - bigLayoutWidth;

            recyclerView.setPadding((displayMetrics.widthPixels - smallLayoutWidth) / 2, 0, (displayMetrics.widthPixels - smallLayoutWidth) / 2, 0);
        }

        //如果傳入訊息id參數，則開啟留言
        if (threadId != null) {
            // parseInt throws on a non-numeric id and the empty catch drops the error, so the
            // thread is simply not opened.
            try {
                if (StaticMethodPack.isPad(getActivity())){
                    //如果是pad裝置，以dialog顯示
                    FragmentTransaction fm = Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
                    // Any dialog already shown under the dialog tag is removed in the same
                    // transaction, so only one comment dialog is open at a time.
                    Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        fm.remove(prev);
                    }
                    fm.addToBackStack(null);

                    CommentArticleDialogFragment newFragment = new CommentArticleDialogFragment(Integer.parseInt(threadId));
                    newFragment.show(fm, "dialog");
                }else {
                    //如果是手機裝置，則開啟新視窗
                    start(CommentArticleFragment.newInstance(Integer.parseInt(threadId)));
                }

            } catch (Exception e) {
            }
        }

        // Listeners are bound only after every view has been found and the first load has started.
        bindClickListeners();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // UploadTask.upload_state_wait is a static flag that outlives this view. Returning to the
        // screen while an upload is pending restores the processing banner, hides the progress bar
        // and hides the post button.
        if (UploadTask.upload_state_wait) {
            uploading = true;
            fab.hide();
            uploadLayout.setVisibility(View.VISIBLE);
            progressText.setText(getResources().getString(R.string.message_post_process));
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            uploadLayout.setVisibility(View.INVISIBLE);
            fab.show();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //如果是平板裝置，讓左右兩邊有間隔
        if (StaticMethodPack.isPad(getActivity())) {
            DisplayMetrics displayMetrics = new DisplayMetrics();//創建了一張白紙
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//給白紙設置寬高
            int smallestWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int bigLayoutWidth = (smallestWidth / 10) * 2;
            int smallLayoutWidth = smallestWidth - bigLayoutWidth;

            // Landscape centres the column inside the full width; portrait pads each side by half
            // of bigLayoutWidth. With a 1600-pixel short side, landscape at 2560 gets 640 per side
            // and portrait gets 160, matching the onCreateView result.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView.setPadding((displayMetrics.widthPixels - smallLayoutWidth) / 2, 0, (displayMetrics.widthPixels - smallLayoutWidth) / 2, 0);
            } else {
                recyclerView.setPadding(bigLayoutWidth / 2, 0, bigLayoutWidth / 2, 0);
            }
        }
    }

    /**
     * Rebuilds the whole chip row from the current filter fields; it runs after each search so the
     * chips match what refreshThreads sent.
     */
    private void buildFilterChips() {

        filterScrollView = new HorizontalScrollView(getActivity());

        // The chip scroller sits at index 0. When the layout holds more than one child, the old
        // scroller is removed before the new one is inserted there, so repeated searches do not
        // stack rows.
        if (bottomLayout.getChildCount() > 1) {
            bottomLayout.removeViewAt(0);
        }
        bottomLayout.addView(filterScrollView, 0);

        //建立布局放元件
        final LinearLayout chipRow = new LinearLayout(getActivity());
        chipRow.setOrientation(LinearLayout.HORIZONTAL);                              //設置這個layout 子元件如何擺放
        ViewGroup.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chipRow.setLayoutParams(rowParams);
        filterScrollView.addView(chipRow);

        //如果搜尋關鍵字不為空
        if (keyword != null && !keyword.equals("")) {
            // Chips are added in a fixed order: keyword, selected groups, status, selected
            // authors, start date, end date. Each type string tells onChipRemoved which field to
            // clear.
            addFilterChip(chipRow, keyword, "subject");
        }

        //如果有選擇群組
        if (selectedGroups != null) {
            for (Permission permission : selectedGroups) {
                if (permission.isSelect()) {
                    addFilterChip(chipRow, permission.getName(), "group");
                }
            }
        }

        //如果狀態不是設定為全部
        if (status != 0) {
            addFilterChip(chipRow, getActivity().getResources().getStringArray(R.array.message_status)[status - 1], "status");
        }

        //如果有選擇填寫人
        if (selectedPeople != null) {
            for (Permission permission : selectedPeople) {
                if (permission.isSelect()) {
                    addFilterChip(chipRow, permission.getName(), "people");
                }
            }
        }

        //如果有選擇開始日期
        if (startDate != null && !startDate.equals("")) {
            addFilterChip(chipRow, startDate, "startDate");
        }

        //如果有選擇結束日期
        if (endDate != null && !endDate.equals("")) {
            addFilterChip(chipRow, endDate, "endDate");
        }

    }

    /**
     * Builds one card-shaped chip with a label and a close icon at its right edge. Width, height
     * and minimum width are converted from dp, while the margins and paddings are raw pixels.
     */
    private void addFilterChip(LinearLayout chipRow, String label, String type) {

        //新增chip layout
        final CardView chip = new CardView(getActivity());

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                UtilTool.getDP(getActivity(), 160), UtilTool.getDP(getActivity(), 50));
        chip.setMinimumWidth(UtilTool.getDP(getActivity(), 100));
        lp.setMargins(8, 4, 8, 4);
        chip.setLayoutParams(lp);
        chip.setCardElevation(12.0f);
        chip.setUseCompatPadding(true);  //使card有陰影效果
        chip.setRadius(10);
        chipRow.addView(chip);

        RelativeLayout chipContent = new RelativeLayout(getActivity());
        chip.addView(chipContent);
        chipContent.setPadding(4, 4, 4, 4);
        chipContent.setBackgroundColor(Color.WHITE);


        //chip 取消按鈕
        final ImageView closeIcon = new ImageView(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getActivity(), 30), UtilTool.getDP(getActivity(), 30));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeIcon.setLayoutParams(layoutParams);
        closeIcon.setImageResource(R.drawable.ic_message_close2);
        closeIcon.setPadding(14, 14, 14, 14);
        chipContent.addView(closeIcon);

        //chip 文字
        final TextView textView = new TextView(getActivity());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.LEFT_OF, closeIcon.getId());
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams2);
        textView.setText(label);
        textView.setTextSize(14);
        textView.setTextColor(0xFF2B2B2B);
        textView.setGravity(Gravity.CENTER);
        // The 34dp right padding keeps the centred label clear of the 30dp close icon that sits
        // over the label's right end.
        textView.setPadding(0, 0, UtilTool.getDP(getActivity(), 34), 0);
        chipContent.addView(textView);

        // The lambda captures this chip's own row, card and label, so each close icon clears only
        // its own filter.
        closeIcon.setOnClickListener(clicked -> onChipRemoved(type, chipRow, chip, textView, clicked));

    }


    /**
     * Clears the filter that matches the chip type, removes only that chip view and reloads with
     * the remaining filters. The other chips stay as they are, and an unknown type does nothing.
     */
    private void onChipRemoved(String type, LinearLayout chipRow, CardView chip, TextView textView, View clicked) {
        if (type.equals("subject")) {
            // Cleared to an empty string rather than null; refreshThreads and buildFilterChips
            // treat both as no keyword.
            keyword = "";
            chipRow.removeView(chip);

            refreshLayout.setRefreshing(true);
            refreshThreads();
        } else if (type.equals("group")) {
            if (selectedGroups != null) {
                for (Permission permission : selectedGroups) {
                    // Groups are matched by the label text, so every entry that shares that name
                    // is deselected, not only the one that made the chip.
                    if (permission.getName().equals(textView.getText().toString())) {
                        permission.setSelect(false);
                    }
                }
            }

            chipRow.removeView(chip);

            refreshLayout.setRefreshing(true);
            refreshThreads();
        } else if (type.equals("people")) {
            if (selectedPeople != null) {
                for (Permission permission : selectedPeople) {
                    if (permission.getName().equals(textView.getText().toString())) {
                        permission.setSelect(false);
                    }
                }
            }
            chipRow.removeView(chip);

            refreshLayout.setRefreshing(true);
            refreshThreads();
        } else if (type.equals("startDate")) {
            startDate = "";

            chipRow.removeView(chip);

            refreshLayout.setRefreshing(true);
            refreshThreads();
        } else if (type.equals("endDate")) {
            endDate = "";
            chipRow.removeView(chip);

            refreshLayout.setRefreshing(true);
            refreshThreads();
        } else if (type.equals("status")) {
            status = 0;
            chipRow.removeView(chip);

            refreshLayout.setRefreshing(true);
            refreshThreads();
        }
    }


    private void bindClickListeners() {

        //發文
        fab.setOnClickListener(v -> onPostClick(v));

        //搜尋紐
        searchButton.setOnClickListener(v -> onSearchClick(v));

        //返回紐
        backButton.setOnClickListener(v -> onBackClick(v));
    }



    /**
     * On tablets the post form opens as a dialog, replacing any earlier one under the post_dialog
     * tag; on phones it is pushed as a full fragment with an empty argument.
     */
    private void onPostClick(View v) {
        //判斷裝置類型，如果是平板裝置以dialog開啟
        if (StaticMethodPack.isPad(getActivity())) {
            FragmentTransaction fm = _mActivity.getSupportFragmentManager().beginTransaction();
            Fragment prev = _mActivity.getSupportFragmentManager().findFragmentByTag("post_dialog");
            if (prev != null) {
                fm.remove(prev);
            }

            PostPageDialogFragment newFragment = new PostPageDialogFragment();

            newFragment.show(fm, "post_dialog");
        } else {

            start(PostArticleFragment.newInstance(""));
        }

    }


    /**
     * Passes the current filters to the search dialog so it opens pre-filled. The listener is set
     * after show and hands the user's choices to applySearch.
     */
    private void onSearchClick(View v) {

        FragmentTransaction fm = _mActivity.getSupportFragmentManager().beginTransaction();
        Fragment prev = _mActivity.getSupportFragmentManager().findFragmentByTag("search_dialog");
        if (prev != null) {
            fm.remove(prev);
        }

        SearchDialogFragment newFragment = new SearchDialogFragment(keyword, selectedGroups, selectedPeople, startDate, endDate, status);

        newFragment.setCancelable(true);

        newFragment.show(fm, "search_dialog");

        //回傳時事件
        newFragment.setCallBackListener((keyword, groups, people, startDate, endDate, status) -> applySearch(keyword, groups, people, startDate, endDate, status));
    }


    //套用搜尋回傳的資料
    private void applySearch(String keyword, ArrayList groups, ArrayList people, String startDate, String endDate, int status) {

        // Replaces every filter at once, then reloads with the new filters before rebuilding the
        // chips from the same fields.
        this.keyword = keyword;
        selectedGroups = groups;
        selectedPeople = people;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;

        refreshLayout.setRefreshing(true);
        refreshThreads();

        buildFilterChips();
    }

    private void onBackClick(View v) {
        _mActivity.onBackPressed();
    }

    @Override
    public boolean onBackPressedSupport() {
        // A back press first leaves full-screen video if one is showing; normal back handling runs
        // only when no video was full screen.
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return super.onBackPressedSupport();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only the most recent request, since each loadThreads call replaces apiParser
        // with a new parser.
        apiParser.cancle();

        //反註冊eventbus
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    //設置recyclerview
    private void setupRecyclerView() {

        // The layout manager is kept in a field because the scroll listener reads visible
        // positions from it and the adapter is given the same instance.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisible, lastVisible;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // When a video tagged FileViewPagerAdapter is playing at a row outside the visible
                // range and is not full screen, all videos are released. notifyDataSetChanged then
                // rebinds the rows, so the stopped player's row redraws.
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();

                //如果有正在播放的影片
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {

                    //獲取播放影片的位置
                    int position = GSYVideoManager.instance().getPlayPosition();

                    //當影片不在可見範圍內
                    if (GSYVideoManager.instance().getPlayTag().equals("FileViewPagerAdapter") &&
                            (position < firstVisible || position > lastVisible)) {
                        //如果當前不是全屏狀態
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            //釋放掉視頻
                            GSYVideoManager.releaseAllVideos();
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });

        //設置refreshlayout
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The spinner starts on because the first load begins right after setup; pulling down
        // later calls refreshThreads with the current filters.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(this::refreshThreads);
    }


    /**
     * Builds the filtered query on the same base as the first load. Example: keyword a b, groups 3
     * and 5 selected and status 2 give base&search=a%20b&group=3&group=5&status=2. Only the
     * keyword is URL-encoded; the dates are appended exactly as stored.
     */
    private void refreshThreads() {

        String url = (Hawk.get("now_unit_lang", "").equals("tw") ? "tw" : "en") + "/threads?token=" + Hawk.get("token");

        if (keyword != null) {
            if (!keyword.equals("")) {
                url += "&search=" + Uri.encode(this.keyword);
            }

        }

        // Each selected group adds its own group parameter, so several groups repeat the key;
        // authors work the same way with the author key.
        if (selectedGroups != null) {
            for (Permission permission : selectedGroups) {
                if (permission.isSelect()) {
                    url += "&group=" + permission.getId();
                }
            }
        }

        if (selectedPeople != null) {
            for (Permission permission : selectedPeople) {
                if (permission.isSelect()) {
                    url += "&author=" + permission.getId();
                }
            }
        }

        if (status != 0) {
            url += "&status=" + status;
        }

        if (startDate != null) {
            if (!startDate.equals("")) {
                url += "&start=" + this.startDate;
            }
        }

        if (endDate != null) {
            if (!endDate.equals("")) {
                url += "&end=" + this.endDate;
            }
        }


        loadThreads(url, true);
    }

    //取得大廳訊息
    private void loadThreads(String url, boolean refresh) {
        // Each call creates a fresh parser and callback. refresh true replaces the list, and false
        // appends a page. The load-more hook is bound only when the adapter is first created, so
        // it stays tied to the first callback, whose loadNextPage reads the shared nextPageUrl
        // field.
        apiParser = new GetListingApiParser(getActivity(), url, new GetListingApiParser.RequestCallBack() {
            @Override
            public void success(Threads threads) {

                //fragment已不在activity上時不處理
                if (getActivity() != null) {

                    nextPageUrl = threads.getNextPageUrl();                    //儲存下一頁網址

                    if (refreshLayout != null) {        //元件可能已被銷毀
                        refreshLayout.setRefreshing(false);
                    }

                    // The empty-list text reflects only the latest response, so an empty next page
                    // also shows it.
                    if (threads.getData() == null || threads.getData().size() == 0){
                        noDataText.setVisibility(View.VISIBLE);
                    }else{
                        noDataText.setVisibility(View.INVISIBLE);
                    }

                    // The first successful response creates the adapter; every later response
                    // reuses it.
                    if (adapter == null) {
                        adapter = new HomeAdapter(threads.getData(), HomeFragment.this, layoutManager);

                        if(recyclerView != null){
                            recyclerView.setAdapter(adapter);
                        }

                        adapter.setOnLoadMoreListener(this::loadNextPage);
                    } else {
                        if (refresh) {
                            adapter.setNewData(threads.getData());
                        } else {                                    //載入下一頁資料
                            if (threads.getData() == null || threads.getData().size() == 0){
                                noDataText.setVisibility(View.VISIBLE);
                            }else{
                                noDataText.setVisibility(View.INVISIBLE);
                            }

                            adapter.addData(threads.getData());

                            // A missing next page URL tells the adapter that no more pages exist;
                            // otherwise load-more is marked complete so it can trigger again.
                            // Posting to the list runs these calls after the current layout pass.
                            if (threads.getNextPageUrl() == null) {
                                recyclerView.post(this::endLoadMore);
                            } else {
                                recyclerView.post(this::completeLoadMore);
                            }
                        }
                    }
                }
            }

            // The adapter calls this when the user reaches the end of the list; with no next page,
            // it just ends load-more.
            private void loadNextPage() {
                if (nextPageUrl != null) {
                    loadThreads(nextPageUrl, false);                       //發送新增下一頁動作
                } else {
                    recyclerView.post(this::endLoadMoreFromLoader);
                }
            }

            private void endLoadMoreFromLoader() {
                adapter.loadMoreEnd();
            }

            private void endLoadMore() {
                adapter.loadMoreEnd();
            }

            private void completeLoadMore() {
                adapter.loadMoreComplete();
            }

            @Override
            public void fail() {
                // Any failed load is treated as missing permission: the message is shown and the
                // activity closes. Exceptions thrown there, such as when the fragment is already
                // detached, are ignored.
                if (refreshLayout != null) {        //元件可能已被銷毀
                    refreshLayout.setRefreshing(false);
                }

                try {
                    T.showLong(_mActivity, getString(R.string.message_no_permissions));
                    _mActivity.finish();
                }catch (Exception e){}
            }
        });
        apiParser.run();
    }

    //發文成功後
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(PostDataSuccessEvent event) {
        // Runs on the main thread after a post completes. It hides the banner, restores the post
        // button and reloads with the current filters so the new post appears.
        uploading = false;
        fab.show();

        uploadLayout.setVisibility(View.INVISIBLE);
        T.showShort(getActivity(), getResources().getString(R.string.message_post_success));
        refreshThreads();
    }

    //上傳檔案進度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(UploadFileProcessEvent event) {
        fab.hide();
        uploading = true;
        uploadLayout.setVisibility(View.VISIBLE);
        // At 100 the file transfer is done and the server is still processing, so the bar is
        // hidden and the processing text is shown; below 100 the bar shows the percentage.
        if (event.process == 100) {
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setText(getResources().getString(R.string.message_post_process));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(event.process);
            progressText.setText(getResources().getString(R.string.message_post_upload));
        }
    }

    //刪除訊息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(HomeDeletePostEvent event) {

        // Removes the first row whose id matches. If the adapter does not exist yet, the exception
        // is swallowed and the event has no effect.
        try {
            List<DataItem> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == event.thread_id) {
                    adapter.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
        }

    }

    //更改訊息狀態
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(HomeChangeStatusEvent event) {

        // Updates the status of the first matching row in place and redraws only that row, so the
        // scroll position is kept.
        try {
            List<DataItem> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == event.thread_id) {
                    list.get(i).setStatusId(event.status_id);
                    adapter.setData(i, list.get(i));
                    adapter.notifyItemChanged(i);
                    break;
                }
            }

        } catch (Exception e) {
        }

    }


}
