package com.sollerio.gtmccloud.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_News_Content;
import com.sollerio.gtmccloud.Database.Table_News_ContentDao;
import com.sollerio.gtmccloud.Database.Table_News_Item;
import com.sollerio.gtmccloud.Database.Table_News_ItemDao;
import com.sollerio.gtmccloud.Database.Table_News_Type;
import com.sollerio.gtmccloud.Database.Table_News_TypeDao;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.ActivityNewsBinding;
import com.sollerio.gtmccloud.event.NewsViewUpdateEvent;
import com.sollerio.gtmccloud.widget.Connecter;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;
import com.jaeger.library.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NewsActivity Class
 */
public class NewsActivity extends BaseActivity {

    /**
     * Initialize an object for DataBinding
     */
    ActivityNewsBinding binding;

    /**
     * Initialize an object for NewsListAdapter
     */
    NewsListAdapter adapter;

    /**
     * Initialize an object for News Item
     */
    private List<Table_News_Item> items;

    /**
     * Initialize an object for String language type
     */
    String lang = "en";

    /**
     * Initialize an object for String typeName
     */
    String typeName;

    /**
     * Initialize an integer loadingToastColor
     */
    int loadingToastColor = 0xff2b2b2b;


    /**
     * Initialize an array for String monthNames
     */
    private String[] monthNames = {
            "Jan.", "Feb.", "Mar.", "Apr.", "May.", "Jun.",
            "Jul.", "Aug.", "Sep.", "Oct.", "Nov.", "Dec."
    };

    /**
     * Initialize an array for int monthColors
     */
    private int[] monthColors = {
            0xff0a235f,
            0xff1368a2,
            0xff0098a8,
            0xff009680,
            0xff66b684,
            0xffcade7c,
            0xfffee102,
            0xffda9815,
            0xffe47a25,
            0xfff0522c,
            0xff912d10,
            0xff33014b
    };

    /**
     * onCreate Method
     * @param savedInstanceState Bundle savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind XML Layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news);

        // These extras decide which language is downloaded and queried and which type the spinner
        // starts on; typeName is compared with equals when the update event arrives.
        lang = getIntent().getStringExtra("lang");
        typeName = getIntent().getStringExtra("name");

        DBManager dbManager = DBManager.getInstance(getApplicationContext());
        // Holds every cached item until the first update event narrows it to one type. The adapter
        // reads this field directly, so reassigning it is how the list changes.
        items = dbManager.getNewsItemDao().loadAll();

        // Download and parsing run off the main thread. The resulting NewsViewUpdateEvent is
        // handled on the main thread, after onCreate has finished and the binding exists.
        new Thread(loadNewsTask).start();

        setupLayout();
    }

    /**
     * setupLayout Method, adjust the different setting of mobile and Pad
     */
    private void setupLayout() {

        boolean isPad = StaticMethodPack.isPad(this);
        // Pads in landscape get 600dp and pads in portrait 400dp. Phones always get 400dp.
        int swipeRefreshWidth = isPad ? UtilTool.getDP(NewsActivity.this, getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE?600:400) : UtilTool.getDP(NewsActivity.this, 400);
        // Set button listener
        binding.newsBack.setOnClickListener(this::onBackClick);

        binding.swipeRefreshLayout.setRefreshing(false);
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // The list is centered below the top bar at the computed width, and fills the remaining
        // height.
        RelativeLayout.LayoutParams swipeRefreshLayoutParams = new RelativeLayout.LayoutParams(swipeRefreshWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        swipeRefreshLayoutParams.addRule(RelativeLayout.BELOW, binding.topLayout.getId());
        swipeRefreshLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.swipeRefreshLayout.setLayoutParams(swipeRefreshLayoutParams);
    }

    /**
     * onBackClick Method, onClick layout click
     * @param view View view
     */
    private void onBackClick(View view){
        // Finish current activity only
        finish();

    }

    /**
     * onRefresh Method, onRefresh layout refresh
     */
    private void onRefresh() {
        // Call LoadNewsTask if network is connected
        if (StaticMethodPack.isNetworkConnecting(this)) {
            // Each refresh starts a new thread. The spinner animation is stopped by the update
            // event handler.
            new Thread(loadNewsTask).start();
        } else {
            // Stop refreshing animation and show message
            binding.swipeRefreshLayout.setRefreshing(false);
            // With no network, nothing is downloaded, so the animation has to be stopped here.
            Toast.makeText(this, getString(R.string.Message_please_connect_to_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Subscribe onEventAsync, subscribe NewsViewUpdateEvent
     *
     * @param event NewsViewUpdateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(NewsViewUpdateEvent event) {
        List<String> strings;
        int position = 0;

        DBManager dbManager = DBManager.getInstance(getApplicationContext());
        // Only types stored for the current language, in ascending sort order. The spinner labels
        // and this list share the same indices.
        final List<Table_News_Type> typeList = dbManager.getNewsTypeDao().queryBuilder()
                .where(Table_News_TypeDao.Properties.Lang.eq(lang))
                .orderAsc(Table_News_TypeDao.Properties.Sort)
                .list();

        strings = new LinkedList<>();
        for (int i = 0; i < typeList.size(); i++) {
            strings.add(typeList.get(i).getName());
            // If no name matches, position stays 0 (the lowest sort). With duplicate names, the
            // last match wins.
            if (typeName.equals(typeList.get(i).getName()))
                position = i;
        }

        final Table_News_ItemDao itemDao = dbManager.getNewsItemDao();
        // This guard keeps typeList.get(position) below from running on an empty list. In that
        // case no adapter is created and the list stays as it was.
        if (typeList.size() == 0) {
            binding.swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // Items are linked to their type through Parent_id, which loadNewsData sets to the type's
        // type_id.
        items = itemDao.queryBuilder()
                .where(Table_News_ItemDao.Properties.Parent_id.eq(typeList.get(position).getType_id()))
                .orderAsc(Table_News_ItemDao.Properties.Sort)
                .list();

        // The adapter is created once. Later events only swap items and notify the existing
        // adapter.
        if (adapter == null) {
            adapter = new NewsListAdapter();
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        binding.typeSpinner.attachDataSource(strings);

        binding.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This position is the spinner's index, which shadows the outer one. It is valid
                // for typeList because strings was built in the same order.
                long parent_id = typeList.get(position).getType_id();
                items = itemDao.queryBuilder()
                        .where(Table_News_ItemDao.Properties.Parent_id.eq(parent_id))
                        .orderAsc(Table_News_ItemDao.Properties.Sort)
                        .list();

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The items for this index were already loaded above, so the list is correct even if this
        // call does not trigger the listener.
        binding.typeSpinner.setSelectedIndex(position);

        // Stop the animations
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Task that downloads the news data and stores it
     */
    private Runnable loadNewsTask = () -> loadNewsData();

    /**
     * loadNewsData Method
     */
    private void loadNewsData() {
        // A blocking network call, so it must stay on the worker thread started by loadNewsTask.
        String data = Connecter.getInstance().getNewsJson(lang);

        Table_News_TypeDao typeDao = DBManager.getInstance(getApplicationContext()).getNewsTypeDao();
        Table_News_ItemDao itemDao = DBManager.getInstance(getApplicationContext()).getNewsItemDao();
        Table_News_ContentDao contentDao = DBManager.getInstance(getApplicationContext()).getNewsContentDao();

        List<Table_News_Type> typeList = new ArrayList<>();
        List<Table_News_Item> itemList = new ArrayList<>();
        List<Table_News_Content> contentList = new ArrayList<>();

        try {
            if (data == null) {
                // No answer: the update event still stops the spinner, the list on screen stays.
                EventBus.getDefault().post(new NewsViewUpdateEvent());
                return;
            }

            // Parse the news types
            JSONArray typeArray = new JSONArray(data);

            // All cached news is cleared once the answer reads as a list, so the tables end up
            // holding only this download.
            typeDao.deleteAll();
            itemDao.deleteAll();
            contentDao.deleteAll();

            for (int i = 0; i < typeArray.length(); i++) {
                Table_News_Type type = new Table_News_Type();
                JSONObject typeJson = typeArray.getJSONObject(i);
                type.setName(typeJson.getString("name"));
                type.setType_id(typeJson.getLong("type_id"));
                type.setSort(typeJson.getLong("sort"));
                type.setLang(lang);
                // Insert to Table_News_Type List
                typeList.add(type);

                JSONArray itemArray = typeJson.getJSONArray("item");
                for (int j = 0; j < itemArray.length(); j++) {
                    JSONObject itemJson = itemArray.getJSONObject(j);
                    Table_News_Item item = new Table_News_Item();
                    // Ties each item to its enclosing type; this is the key the update event
                    // handler queries by.
                    item.setParent_id(typeJson.getLong("type_id"));
                    item.setName(itemJson.getString("name"));
                    item.setSort(itemJson.getLong("sort"));
                    item.setNews_id(itemJson.getLong("news_id"));
                    item.setDate(itemJson.getString("date"));

                    if (itemJson.has("editor_web_page"))
                        item.setEditor_web_page(itemJson.getString("editor_web_page"));
                    // Insert to Table_News_Item List
                    itemList.add(item);

                    JSONArray contentArray = itemJson.getJSONArray("content");
                    for (int k = 0; k < contentArray.length(); k++) {
                        JSONObject contentJson = contentArray.getJSONObject(k);
                        Table_News_Content content = new Table_News_Content();
                        Log.e("setParent_id", "" + itemJson.getLong("news_id"));
                        // Content rows point to their item's news_id. NewsContentActivity queries
                        // cached content by this id.
                        content.setParent_id(itemJson.getLong("news_id"));
                        content.setContent_id(contentJson.getLong("content_id"));
                        content.setSort(contentJson.getLong("sort"));
                        if (contentJson.has("content"))
                            content.setContent(contentJson.getString("content"));
                        if (contentJson.has("type"))
                            content.setType(contentJson.getString("type"));
                        else
                            continue;

                        if (contentJson.has("extension"))
                            content.setExtension(contentJson.getString("extension"));
                        if (contentJson.has("file_url"))
                            content.setFile_url(contentJson.getString("file_url"));
                        // Insert to Table_News_Content List
                        contentList.add(content);
                    }
                }
            }
        } catch (JSONException e) {
            // After a JSONException, whatever was parsed before it is still inserted below, and
            // the update event is still posted.
            e.printStackTrace();
        }

        // Insert to each Table and trigger the post
        typeDao.insertInTx(typeList);
        itemDao.insertInTx(itemList);
        contentDao.insertInTx(contentList);

        // Posted from the worker thread; the subscriber above receives it on the main thread.
        EventBus.getDefault().post(new NewsViewUpdateEvent());
    }

    /**
     * setLoadingToastColor Method
     * @param loadingToastColor int loadingToastColor
     */
    public void setLoadingToastColor(int loadingToastColor) {
        this.loadingToastColor = loadingToastColor;
    }

    /**
     * setTopLayoutColor Method
     * @param color int color
     */
    public void setTopLayoutColor(int color) {
        // Takes a resource id, not an ARGB value, because it goes through setBackgroundResource.
        binding.topLayout.setBackgroundResource(color);
    }

    /**
     * setStatusBarColor Method
     * @param color int color
     */
    public void setStatusBarColor(int color) {
        StatusBarUtil.setColor(this, color);
    }

    /**
     * NewsListAdapter Class
     */
    private class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

        /**
         * Click listener shared by all item views
         */
        private View.OnClickListener itemClickListener = view -> onItemClick(view);

        /**
         * onCreateViewHolder Method
         * @param parent        ViewGroup parent
         * @param viewType      int viewType
         * @return              ViewHolder
         */
        @Override
        public NewsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newslist, parent, false);
            // The holder is stored as the view's tag so that the shared click listener can recover
            // it in onItemClick.
            ViewHolder viewHolder = new ViewHolder(parent, view);
            view.setTag(viewHolder);
            return viewHolder;
        }

        /**
         * onBindViewHolder Method
         * @param viewHolder    ViewHolder viewHolder
         * @param position      int position
         */
        @Override
        public void onBindViewHolder(NewsListAdapter.ViewHolder viewHolder, int position) {
            // Kept on the holder so a click opens the item that is currently bound, not one
            // captured earlier.
            viewHolder.item = items.get(position);
            Table_News_Item item = items.get(position);

            // Date data format setting
            String dateStr = item.getDate();
            // Dates are expected as year/month/day with slashes.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Calendar cal = Calendar.getInstance();

            int day = 0, month = 0, year = 0;
            try {
                cal.setTime(sdf.parse(dateStr));
                day = cal.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based: a month field of 07 gives 6, plus 1 is 7, which
                // selects index 6, "Jul.", and the seventh color.
                month = cal.get(Calendar.MONTH) + 1;
                year = cal.get(Calendar.YEAR);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Set Month name and color
            if (viewHolder.monthView != null && month == 0) {
                viewHolder.monthView.setText("");
            } else if (viewHolder.monthView != null) {
                // For "tw", the month is shown as a number followed by 月. Other languages use the
                // English abbreviations. The color depends only on the month.
                if (lang.equals("tw"))
                    viewHolder.monthView.setText(month + "月");
                else
                    viewHolder.monthView.setText(monthNames[month - 1]);
                viewHolder.monthView.setTextColor(monthColors[month - 1]);
            }

            // Set Date
            if (viewHolder.dayView != null)
                viewHolder.dayView.setText("" + day);

            // Set Year
            if (viewHolder.yearView != null)
                viewHolder.yearView.setText("" + year);

            // Unlike month, day and year, nameView is used without a null check, so R.id.mom_name
            // must exist in item_newslist.
            viewHolder.nameView.setText(item.getName());
        }

        /**
         * getItemCount Method
         * @return  int Item size
         */
        @Override
        public int getItemCount() {
            // Reads the activity's current items, which the event handler and the spinner listener
            // replace.
            return items.size();
        }

        /**
         * onItemClick Method
         * @param view View view
         */
        private void onItemClick(View view) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();

            Intent intent = new Intent();
            intent.putExtra("date", viewHolder.item.getDate());
            intent.putExtra("title", viewHolder.item.getName());
            // The id is sent as a String. NewsContentActivity reads it back with getStringExtra.
            intent.putExtra("id", "" + viewHolder.item.getNews_id());
            // May be null when the item has no editor page. The receiver then shows the content
            // list instead of a web page.
            intent.putExtra("url", viewHolder.item.getEditor_web_page());

            intent.setClass(NewsActivity.this, NewsContentActivity.class);
            startActivity(intent);
        }

        /**
         * ViewHolder Class
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Initialize an object for Table_News_Item instance
             */
            Table_News_Item item;

            /**
             * Initialize an object for TextView monthView
             */
            TextView monthView;

            /**
             * Initialize an object for TextView dayView
             */
            TextView dayView;

            /**
             * Initialize an object for TextView yearView
             */
            TextView yearView;

            /**
             * Initialize an object for TextView nameView
             */
            TextView nameView;

            /**
             * ViewHolder Method
             * @param parent    ViewGroup parent
             * @param itemView  View itemView
             */
            public ViewHolder(ViewGroup parent, View itemView) {
                // findViewById returns null for ids missing from the layout, which is why
                // onBindViewHolder checks month, day and year.
                super(itemView);

                // Bind Month/Date/Year/Title
                monthView = (TextView) itemView.findViewById(R.id.month);
                dayView = (TextView) itemView.findViewById(R.id.day);
                yearView = (TextView) itemView.findViewById(R.id.year);
                nameView = (TextView) itemView.findViewById(R.id.mom_name);

                // Set on click listener to itemView
                itemView.setOnClickListener(itemClickListener);
            }
        }
    }
}
