/*
 * Builds in code a full-window overlay that blocks taps behind it and shows a centered box with a
 * title, a scrolling list of text rows and a close button. The constructor sizes the box for
 * tablet or phone and for the current orientation. It then nests a scroll view and a content
 * layout above the close button. Callers call setTitleText before setItemText, because the first
 * row anchors below the title, and then call Show, which adds the overlay to the activity's decor
 * view. Close removes the overlay and cancels notification id 1, and rows are reached through
 * getTextViewItems.
 */
package com.sollerio.gtmccloud.dialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.overscroll.OverScrollDecoratorHelper;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;

public class NotifyMessageDialog extends RelativeLayout{
    TextView titleView;
    private RelativeLayout container;
    RelativeLayout contentLayout;
    ArrayList<NotifyItemView> itemViews = new ArrayList<>();
    int titleTextSize = 20;
    int itemTextSize = 16;
    /**
     * Field initializers run after super(c), so getContext already works here; this 10dp value
     * drives the title padding and the row margins.
     */
    int padding = UtilTool.getDP(getContext(), 10);
    int topMargin;
    //彈框內容區域寬度
    int contentWidth;
    //彈框與彈框內容區域間隔
    int contentMargin;

    public NotifyMessageDialog(Context c) {
        super(c);
        //燈箱 按了之後 會把後面的動作給 擋掉
        setOnClickListener(
                new OnClickListener() {
                    // Setting any click listener makes the overlay clickable, so it consumes the
                    // taps.
                    @Override
                    public void onClick(View view) {}
                }
        );
        //彈框所有内容区域
        container = new RelativeLayout(this.getContext());
        container.setId(generateViewId());
        RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The box wraps its content and sits centered, with 80dp kept clear above and below.
        cParams.setMargins(0, UtilTool.getDP(getContext(), 80), 0, UtilTool.getDP(getContext(), 80));
        cParams.addRule(CENTER_IN_PARENT);
        container.setLayoutParams(cParams);
        container.setBackgroundResource(R.drawable.archive_message_background);
        addView(container);

        //中间关闭按钮
        TextView closeButton = new TextView(this.getContext());
        closeButton.setId(generateViewId());
        RelativeLayout.LayoutParams AllowBtnParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(), 90), LayoutParams.WRAP_CONTENT);
        AllowBtnParams.addRule(CENTER_HORIZONTAL);
        // The 90dp-wide close button pins to the box's bottom center, and the scroll view is laid
        // out above it.
        AllowBtnParams.addRule(ALIGN_PARENT_BOTTOM);
        AllowBtnParams.bottomMargin = UtilTool.getDP(getContext(), 3);
        closeButton.setLayoutParams(AllowBtnParams);
        closeButton.setText(c.getText(R.string.Text_Setting_close));
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setPadding(0, UtilTool.getDP(getContext(), 4), 0, UtilTool.getDP(getContext(), 4));
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(18);
        closeButton.setBackgroundResource(R.drawable.archive_message);
        container.addView(closeButton);
        closeButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dismiss();
                        ((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
                    }
                }
        );

        // Sizes are read once here. Tablets get 450dp content in landscape and 350dp in portrait,
        // with 26/24 text. Phones get 350dp and 260dp with the default 20/16. A rotation after
        // construction keeps the old width.
        if(StaticMethodPack.isPad(getContext())){
            topMargin = UtilTool.getDP(getContext(), 30);
            titleTextSize = 26;
            itemTextSize = 24;
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                //屏幕为横屏
                contentWidth = UtilTool.getDP(getContext(), 450);
                contentMargin = UtilTool.getDP(getContext(), 5);
            }else{
                //屏幕为竖屏
                contentMargin = UtilTool.getDP(getContext(), 5);
                contentWidth = UtilTool.getDP(getContext(), 350);
            }
        }else{
            topMargin = UtilTool.getDP(getContext(), 20);
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                //屏幕为横屏
                contentWidth = UtilTool.getDP(getContext(), 350);
                contentMargin = UtilTool.getDP(getContext(), 5);
            }else{
                //屏幕为竖屏
                contentWidth = UtilTool.getDP(getContext(), 260);
                contentMargin = UtilTool.getDP(getContext(), 5);
            }
        }

        //上方 可滚动内容区域
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setId(generateViewId());
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Sitting above the close button with a 14dp gap, the list scrolls without covering it.
        scrollViewParams.addRule(ABOVE, closeButton.getId());
        scrollViewParams.setMargins(0, UtilTool.getDP(getContext(), 2), 0, UtilTool.getDP(getContext(), 14));
        scrollView.setLayoutParams(scrollViewParams);
        container.addView(scrollView);

        //显示的内容区域
        contentLayout = new RelativeLayout(getContext());
        // contentWidth fixes the box width, so longer text wraps or ellipsizes inside it.
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(contentWidth, LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(CENTER_IN_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        scrollView.addView(contentLayout);
        //设置overscroll
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) scrollView);
    }

    public NotifyMessageDialog Show(){
        ((ViewGroup)((Activity)getContext()).getWindow().getDecorView().getRootView()).addView(this);
        return this;
    }

    public void Dismiss(){
        ((ViewGroup)((Activity)getContext()).getWindow().getDecorView().getRootView()).removeView(this);
        System.gc();
    }

    public void setTitleText(String title){
        // Each call adds a new title view, and titleView keeps only the latest, which setItemText
        // anchors to.
        titleView = new TextView(getContext());
        titleView.setId(generateViewId());
        RelativeLayout.LayoutParams titlePrams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titlePrams);
        titleView.setTextSize(titleTextSize);
        titleView.setPadding(padding, padding * 2, padding, padding * 2);
        titleView.setMaxLines(2);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        contentLayout.addView(titleView);
    }

    /**
     * Needs setTitleText first, or titleView is null. Within a call each row goes below the one
     * before: with three rows, row 0 sits below the title, row 1 below row 0 and row 2 below row
     * 1. Rows are appended to itemViews, which later rows read back by index.
     */
    public void setItemText(String[] notifyItem){
        for (int i = 0; i < notifyItem.length; i++){
            NotifyItemView notifyItemView = new NotifyItemView(getContext());
            notifyItemView.setId(generateViewId());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, padding / 2, padding, padding / 2);
            if (i != 0){
                params.addRule(BELOW, itemViews.get(i-1).getId());
            }else{
                params.addRule(BELOW, titleView.getId());
            }
            notifyItemView.setLayoutParams(params);
            notifyItemView.textView.setText(notifyItem[i]);
            contentLayout.addView(notifyItemView);
            itemViews.add(notifyItemView);
        }
    }

    /**
     * Returns the live list, so callers can set each row's icon through imageView.
     */
    public ArrayList<NotifyItemView> getTextViewItems(){
        return itemViews;
    }

    /**
     * As an inner class, each row reads the outer dialog's itemTextSize, which the constructor has
     * already set for tablet or phone.
     */
    public class NotifyItemView extends RelativeLayout{
        public ImageView imageView;
        public TextView textView;
        int textPadding = UtilTool.getDP(getContext(), 20);

        public NotifyItemView(Context c) {
            super(c);
            setBackgroundResource(R.drawable.archive_message);
            imageView = new ImageView(getContext());
            // This 4dp padding shadows the outer 10dp field and only pads the 40dp icon.
            int padding = UtilTool.getDP(getContext(), 4);
            imageView.setId(generateViewId());
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(), 40), UtilTool.getDP(getContext(),  40));
            imgParams.addRule(CENTER_VERTICAL);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setLayoutParams(imgParams);
            addView(imageView);

            textView = new TextView(getContext());
            textView.setId(generateViewId());
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            textParams.addRule(RIGHT_OF, imageView.getId());
            textParams.addRule(CENTER_VERTICAL);
            if(StaticMethodPack.isPad(getContext())){
                textParams.leftMargin = UtilTool.getDP(getContext(), 16);
            }else{
                textParams.leftMargin = UtilTool.getDP(getContext(), 7);
            }
            textView.setLayoutParams(textParams);
            textView.setTextSize(itemTextSize);
            // The 20dp textPadding splits into 10dp above and 10dp below the text.
            textView.setPadding(0, textPadding / 2, UtilTool.getDP(getContext(), 6), textPadding / 2);
            textView.setTextColor(Color.WHITE);
            textView.setSingleLine(true);
            textView.setFocusable(true);
            // Text stays on one line and is cut in the middle when too long.
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            addView(textView);
        }
    }

}
