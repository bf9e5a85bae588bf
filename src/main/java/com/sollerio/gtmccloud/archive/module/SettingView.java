/*
 * Builds a settings panel entirely in code, as a RelativeLayout. It has a title bar with a close
 * label on top, and below that a spring-back ScrollView holding white grouped rows of icon, label
 * and Switch, each group followed by a gray caption. The constructor first picks pad or phone
 * dimensions, then creates each child through a private factory method and adds it at once. That
 * order matters because each factory reads the generated ids of views made before it to set its
 * RelativeLayout rules. Show attaches the panel to the hosting Activity's decor root view and
 * Dismiss detaches it.
 */
package com.sollerio.gtmccloud.archive.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.overscroll.OverScrollDecoratorHelper;
import com.sollerio.gtmccloud.widget.view_tool.Ruler;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

/**
 * A RelativeLayout whose children are all created in the constructor. The public fields give code
 * holding the panel direct access to the switches, icons and labels, for example to read switch
 * state or set listeners.
 */
public class SettingView extends RelativeLayout {
    public ImageView arrow_download;
    public ImageView arrow_star;

    /**
     * Field initializers run after super(context) has returned, so getContext() is already usable
     * here. The constructor then assigns margin, spacing, the switch size, iconSize and the text
     * sizes again in both its pad and phone branches, so the values on these lines only hold until
     * then.
     */
    int margin = UtilTool.getDP(getContext(), 4);
    int iconSize = UtilTool.getDP(getContext(), 48); //圖標大小
    int spacing = UtilTool.getDP(getContext(), 6); //行間距
    int switchHeight = UtilTool.getDP(getContext(), 32); //switch高度
    int switchWidth = UtilTool.getDP(getContext(), 72); //switch寬度
    int sideMargin = UtilTool.getDP(getContext(), 12); // 左右邊距
    int rowGap = UtilTool.getDP(getContext(), 12);  // 每行間距
    int rowGapLarge = UtilTool.getDP(getContext(), 12);  // 每行間距
    //字型大小
    int titleTextSize = 24; //titile 字型大小
    int closeTextSize = 18; //close 字型大小
    int itemTextSize = 20; //item 字型大小
    int valueTextSize = 16; //value 字型大小

    /**
     * Set in the constructor before any factory that calls ruler.getH. The title underline and the
     * top margins of the section rows get their sizes from it, so it must exist before titleLine
     * and folderRow are built.
     */
    private Ruler ruler;

    /// layout

    public TextView titileBarTextView;
    /**
     * Added after the title bar and given no position rules, so it sits at the top-left corner and
     * is drawn over the full-width title bar rather than beside it.
     */
    public TextView closeTextView;
    private View titleLine; //標題底線

    /**
     * The only view below the title bar besides the underline. It holds a single RelativeLayout,
     * created in the constructor, that holds every section.
     */
    private ScrollView scrollView;

    // 小標題1 : 目錄設定

    private RelativeLayout folderRow;
    /**
     * Section one: a single row with an icon, a label and a switch. The switch starts checked.
     */
    public ImageViewScale image_folderView;
    public TextView text_folderView;
    public Switch switch_folderView;
    private TextView folderValueView;

    // 小標題2 : 跑馬燈

    private RelativeLayout marqueeRow;
    private ImageViewScale marqueeImageView;
    private TextView marqueeTextView;
    public Switch switch_marqueeView;
    private View marqueeLine;
    private TextView marqueeValueView;

    // 小標題3 : 顯示

    private RelativeLayout imageRow;

    /**
     * Section three is six stacked rows inside one RelativeLayout: image, video, pdf, office file,
     * book and sub-folder. Each row is an icon, a label, a switch and a divider line, and each row
     * is positioned below the previous row's divider. All six switches are created checked.
     */
    public ImageViewScale image_imageView;
    public TextView text_imageView;
    public Switch switch_imageView;
    private View imageLine;

    public ImageViewScale image_videoView;
    public TextView text_videoView;
    public Switch switch_videoView;
    private View videoLine;

    public ImageViewScale image_pdfView;
    public TextView text_pdfView;
    public Switch switch_pdfView;
    private View pdfLine;

    public ImageViewScale image_fileView;
    public TextView text_fileView;
    public Switch switch_fileView;
    private View fileLine;

    public ImageViewScale image_bookView;
    public TextView text_bookView;
    public Switch switch_bookView;
    private View bookLine;

    public ImageViewScale image_folder2View;
    public TextView text_folder2View;
    public Switch switch_folder2View;
    private View folder2Line;

    private TextView filterValueView;

    // 小標題4 : 下載與星號
    public RelativeLayout layout_star;

    /**
     * Section four has no switches. It has a star row and a nested download row, each an icon, a
     * label and a divider, all exposed publicly.
     */
    public ImageViewScale image_starView;
    public TextView text_starView;
    public View line_starView;

    public RelativeLayout layout_download;

    public ImageViewScale image_downloadView;
    public TextView text_downloadView;
    public View line_downloadView;


    // 小標題5 : 圖示或清單
    private RelativeLayout modeRow;

    /**
     * These mode fields are only assigned when the constructor gets isShowMode true. Otherwise
     * modeRow, image_mode_gird, text_mode_gird, modeLine, image_mode_list and text_mode_list all
     * stay null, and outside code must check before using them.
     */
    public ImageViewScale image_mode_gird;
    public TextView text_mode_gird;
    private View modeLine;

    public ImageViewScale image_mode_list;
    public TextView text_mode_list;

    /**
     * A double holding the getDP result for 1. Each divider factory casts it back to int for the
     * line height.
     */
    double lineThickness;

    // init //

    public SettingView(Context context, boolean isShowMode) {
        // The context passed here is what getContext() returns for the whole class. Show and
        // Dismiss cast it to Activity, so the panel can only be shown when it is built with an
        // Activity context.
        super(context);
        // The panel background is a light gray with alpha 230 of 255, so whatever is behind it
        // shows through slightly. The scroll content layout uses the same color.
        setBackgroundColor(Color.argb(230, 230, 230, 230));

        // layout //  RelativeLayout.LayoutParams.MATCH_PARENT = -1   ，  RelativeLayout.LayoutParams.WRAP_CONTENT = -2
        LayoutParams params;
        // On a pad the panel is 450 wide and fills the parent's height. It gets bigger spacing,
        // switch height and icon-row margins, no side margin on the switches, and the same text
        // sizes as the field defaults.
        if (StaticMethodPack.isPad(getContext())) {
            params = new LayoutParams(UtilTool.getDP(getContext(), 450), LayoutParams.MATCH_PARENT);
            iconSize = UtilTool.getDP(getContext(), 40); //圖標大小
            margin = UtilTool.getDP(getContext(), 12);
            spacing = UtilTool.getDP(getContext(), 12); //行間距
            switchHeight = UtilTool.getDP(getContext(), 40); //switch高度
            sideMargin = UtilTool.getDP(getContext(), 0); // 左右邊距
            rowGap = UtilTool.getDP(getContext(), 8);  // 每行間距
            rowGapLarge = UtilTool.getDP(getContext(), 8);  // 每行間距
            switchWidth = UtilTool.getDP(getContext(), 72); //switch寬度
            //字型大小
            titleTextSize = 24; //titile 字型大小
            closeTextSize = 18; //close 字型大小
            itemTextSize = 20; //item 字型大小
            valueTextSize = 16; //value 字型大小
        } else {
            // On a phone the panel is 300 wide. The item and value text sizes depend on the
            // current language: English gets 12 and 10, any other language gets 14 and 14. Title
            // and close text drop to 18 and 16.
            params = new LayoutParams(UtilTool.getDP(getContext(), 300), LayoutParams.MATCH_PARENT);
            iconSize = UtilTool.getDP(getContext(), 32); //圖標大小
            margin = UtilTool.getDP(getContext(), 4);
            spacing = UtilTool.getDP(getContext(), 6); //行間距
            switchHeight = UtilTool.getDP(getContext(), 34); //switch高度
            sideMargin = UtilTool.getDP(getContext(), 8); // 左右邊距
            switchWidth = UtilTool.getDP(getContext(), 60); //switch寬度
            rowGap = UtilTool.getDP(getContext(), 12);  // 每行間距
            rowGapLarge = UtilTool.getDP(getContext(), 12);  // 每行間距
            //字型大小
            if (context.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                itemTextSize = 12; //item 字型大小
                valueTextSize = 10; //value 字型大小
            } else {
                itemTextSize = 14; //item 字型大小
                valueTextSize = 14; //value 字型大小
            }
            titleTextSize = 18; //titile 字型大小
            closeTextSize = 16; //close 字型大小
        }
        // The width chosen above is applied to the panel itself. Show adds the panel to the decor
        // root without passing new layout params, so these params are the ones the panel is added
        // with.
        setLayoutParams(params);

        // 繪製咬合線之工具製作

        ruler = new Ruler(getContext());

        // Set here, before any divider factory runs, so every divider built afterwards uses the
        // same thickness.
        lineThickness = UtilTool.getDP(getContext(), 1);

        // 標題直欄：內容與取消

        titileBarTextView = getTitileBarTextView();
        // Each factory is called and its view added before the next factory runs. Later factories
        // read titileBarTextView.getId() and other earlier ids for their BELOW and RIGHT_OF rules,
        // and calling them first would dereference a null field.
        addView(titileBarTextView);     // titileBarTextView 標題

        closeTextView = getCloseTextView();
        addView(closeTextView);     // closeTextView 取消

        // The underline is placed below the title bar, with a height from ruler.getH(0.5) and a
        // top margin of getDP(22). It needs titileBarTextView to exist already.
        titleLine = getLineView();
        addView(titleLine);         // titleLine 底線

        // Scrollview 下方內容

        scrollView = getSpringBackScrollView();
        // The scroll view is anchored below the title bar and given MATCH_PARENT height. Since it
        // is added after titleLine, it is drawn over anything of the underline that falls inside
        // its bounds.
        addView(scrollView);


        // The container for all sections is WRAP_CONTENT in height so the ScrollView can measure
        // how tall its content is and scroll it. Every section row and caption below is added to
        // this layout, not to the panel.
        RelativeLayout layout = new RelativeLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(Color.argb(230, 230, 230, 230));
        // A ScrollView accepts only one direct child, so every section goes into this container
        // rather than into the ScrollView itself.
        scrollView.addView(layout);


        // 小標題1 : 目錄設定

        folderRow = getRelativeLayout1();
        // The first section row inside the scroll content. Its BELOW rule names the title bar,
        // which is not a sibling inside this container, so its position here comes from the
        // container's top plus the ruler-based top margin.
        layout.addView(folderRow);

        image_folderView = getImage_folderView();
        folderRow.addView(image_folderView);

        text_folderView = getText_folderView();
        folderRow.addView(text_folderView);

        switch_folderView = getSwitch_folderView();
        folderRow.addView(switch_folderView);

        // 過濾條件說明

        folderValueView = getText_folder_value_View();
        // The caption and the next section row are both positioned BELOW folderRow. They do not
        // overlap only because the next row's top margin leaves a gap for the caption. The same
        // pattern repeats after sections two, three and four.
        layout.addView(folderValueView);

        // 小標題2 : 跑馬燈

        marqueeRow = getRelativeLayout4();
        // The marquee row has the same icon, label and switch layout as the folder row, plus a
        // full-width divider under its icon.
        layout.addView(marqueeRow);

        marqueeImageView = getImage_marqueeView();
        marqueeRow.addView(marqueeImageView);

        marqueeTextView = getText_marqueeView();
        marqueeRow.addView(marqueeTextView);

        switch_marqueeView = getSwitch_marqueeView();
        marqueeRow.addView(switch_marqueeView);

        marqueeLine = getLinemarqueeView();
        marqueeRow.addView(marqueeLine);

        // 過濾條件說明

        marqueeValueView = getText_marqueeView_value();
        // Anchored below marqueeRow, in the gap made by imageRow's top margin.
        layout.addView(marqueeValueView);

        // 小標題3 : 顯示

        imageRow = getRelativeLayout2();
        // The rows are created strictly top to bottom. Each row's views read the id of the
        // previous divider (imageLine, videoLine, pdfLine, fileLine, bookLine) for their BELOW
        // rule, so each divider must be assigned to its field before the next row's factories run.
        layout.addView(imageRow);


        // The first display row has no BELOW rule, so its icon, label and switch all sit at the
        // top of imageRow.
        image_imageView = getImage_imageView();
        imageRow.addView(image_imageView);

        text_imageView = getText_imageView();
        imageRow.addView(text_imageView);

        switch_imageView = getSwitch_imageView();
        imageRow.addView(switch_imageView);

        imageLine = getLineImageView();
        imageRow.addView(imageLine);
        //                                             底線

        image_videoView = getImage_videoView();
        // The video row is placed under imageLine. The pdf, file, book and folder rows repeat
        // this, each under the divider of the row above.
        imageRow.addView(image_videoView);

        text_videoView = getText_videoView();
        imageRow.addView(text_videoView);

        switch_videoView = getSwitch_videoView();
        imageRow.addView(switch_videoView);

        videoLine = getLinevideoView();
        imageRow.addView(videoLine);
        //                                             底線

        image_pdfView = getImage_pdfView();
        imageRow.addView(image_pdfView);

        text_pdfView = getText_pdfView();
        imageRow.addView(text_pdfView);

        switch_pdfView = getSwitch_pdfView();
        imageRow.addView(switch_pdfView);

        pdfLine = getLinepdfView();
        imageRow.addView(pdfLine);
        //                                             底線

        image_fileView = getImage_fileView();
        imageRow.addView(image_fileView);

        text_fileView = getText_fileView();
        imageRow.addView(text_fileView);

        switch_fileView = getSwitch_fileView();
        imageRow.addView(switch_fileView);

        fileLine = getLinefileView();
        imageRow.addView(fileLine);
        //                                             底線

        image_bookView = getImage_bookView();
        imageRow.addView(image_bookView);

        text_bookView = getText_bookView();
        imageRow.addView(text_bookView);

        switch_bookView = getSwitch_bookView();
        imageRow.addView(switch_bookView);

        bookLine = getLinebookView();
        imageRow.addView(bookLine);
        //                                             底線

        image_folder2View = getImage_folder2View();
        imageRow.addView(image_folder2View);

        text_folder2View = getText_folder2View();
        imageRow.addView(text_folder2View);

        switch_folder2View = getSwitch_folder2View();
        imageRow.addView(switch_folder2View);

        folder2Line = getLinefolder2View();
        imageRow.addView(folder2Line);

        // 過濾條件說明

        filterValueView = getText_filter_value();
        // The filter caption is anchored below the whole imageRow block, in the gap made by
        // layout_star's top margin.
        layout.addView(filterValueView);

        // 小標題4 : 星號與下載

        layout_star = getRelativeLayout3();
        // layout_star is the outer box for section four. The star row's views are positioned at
        // its top, and layout_download is nested inside it below the star divider.
        layout.addView(layout_star);

        image_starView = getImage_starView();
        layout_star.addView(image_starView);

        text_starView = getText_starView();
        layout_star.addView(text_starView);

        line_starView = getLinestarView();
        layout_star.addView(line_starView);
        layout_download = getLayout_dowmload();
        // layout_download is a child of layout_star, not of the scroll container, so its BELOW
        // rule refers to line_starView as a sibling inside layout_star. The download icon, label
        // and divider are then added inside layout_download.
        layout_star.addView(layout_download);

        image_downloadView = getImage_downloadView();
        layout_download.addView(image_downloadView);

        text_downloadView = getText_downloadView();
        layout_download.addView(text_downloadView);

        line_downloadView = getLinedownloadView();
        layout_download.addView(line_downloadView);

        // 過濾條件說明

        TextView text_down_star_value = getText_down_star_value();
        // Kept only as a local variable. The constructor never touches it again after adding it.
        layout.addView(text_down_star_value);

        //小標題5 : 圖示或清單
        if (isShowMode) {
            // Section five is built only when isShowMode is true. It is anchored below layout_star
            // with a top margin, so it shares that gap with the download/star caption in the same
            // way the other sections do.
            modeRow = getRelativeLayout5();
            layout.addView(modeRow);

            image_mode_gird = getImage_mode_gird();
            modeRow.addView(image_mode_gird);

            text_mode_gird = getText_mode_gird();
            modeRow.addView(text_mode_gird);

            modeLine = getLine_mode();
            modeRow.addView(modeLine);
            image_mode_list = getImage_mode_list();
            modeRow.addView(image_mode_list);
            text_mode_list = getText_mode_list();
            modeRow.addView(text_mode_list);
        }

    }


    // custom view generate and set //

    private TextView getTitileBarTextView() {
        // The title bar fills the panel width. Its vertical padding equals spacing and its
        // background is an opaque light gray. Its text size is set with COMPLEX_UNIT_SP from
        // titleTextSize, so the constructor must have set titleTextSize before this call.
        TextView view = new TextView(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.setPadding(0, spacing, 0, spacing);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFF5F5F5);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.Text_Setting_setting);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        return view;
    }

    /**
     * A wrap-content label with a left margin of `margin`, and vertical padding equal to the title
     * bar's so the two texts line up. It has no click handling in this class.
     */
    private TextView getCloseTextView() {
        TextView view = new TextView(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        view.setLayoutParams(params);
        view.setPadding(0, spacing, 0, spacing);
        view.setText(R.string.Text_Setting_close);
        view.setTextColor(0xFF649AFB);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, closeTextSize);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * No background color is set on this view. Its height comes from ruler.getH(0.5) and it is
     * placed getDP(22) below the title bar.
     */
    private View getLineView() {
        View view = new View(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ruler.getH(0.5));
        params.topMargin = UtilTool.getDP(getContext(), 22);
        params.addRule(RelativeLayout.BELOW, titileBarTextView.getId());
        view.setLayoutParams(params);
        return view;
    }

    /**
     * OverScrollDecoratorHelper.setUpOverScroll is applied to the ScrollView before it is
     * returned, giving it the over-scroll behavior that library provides.
     */
    private ScrollView getSpringBackScrollView() {
        ScrollView view = new ScrollView(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, titileBarTextView.getId());
        view.setLayoutParams(params);

        OverScrollDecoratorHelper.setUpOverScroll(view);
        return view;
    }

    // 小標題1 : 目錄設定

    private RelativeLayout getRelativeLayout1() {
        // The white background sets this row apart from the translucent gray container behind it.
        // The top margin comes from ruler.getH(4.0), half of the 8.0 used by the later section
        // rows.
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, titileBarTextView.getId());
        params.topMargin = ruler.getH(4.0);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(params);
        return layout;
    }

    private ImageViewScale getImage_folderView() {
        // ImageViewScale is built from the drawable and the string key given here. Its size is a
        // square iconSize box set through the layout params below.
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_folder2, "folder_count");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        // The icon's horizontal margins are twice the vertical ones. With the phone spacing of
        // getDP(6), that is 12 on each side and 6 above and below, so the label to its right
        // starts 12 past the icon.
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setLayoutParams(params);
        // Integer division truncates: if spacing comes out at 9 pixels, the padding is 4 on each
        // side, not 4.5.
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        return imageView;
    }

    private TextView getText_folderView() {
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        // The label is as tall as the icon and uses Gravity.CENTER with the same vertical margins,
        // so its text is vertically centered on the icon beside it.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, image_folderView.getId());
        params.setMargins(0, spacing, 0, spacing);
        textView.setLayoutParams(params);
        textView.setText(R.string.Text_Setting_folder_count);
        // setTextSize with a bare number uses scaled-pixel units, the same unit the title and
        // close labels set explicitly.
        textView.setTextSize(itemTextSize);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private Switch getSwitch_folderView() {
        // The switch is pinned to the right edge of the row with sideMargin on both sides and
        // `margin` above and below. Its width and height come from switchWidth and switchHeight,
        // chosen in the constructor.
        Switch view = new Switch(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(switchWidth, switchHeight);
        params.setMargins(sideMargin, margin, sideMargin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.setLayoutParams(params);
        // Every switch in this panel starts checked. Nothing in this class stores or reads its
        // state afterwards.
        view.setChecked(true);
        view.isChecked();
        view.setEnabled(true);
        return view;
    }

    // 過濾條件說明

    private TextView getText_folder_value_View() {
        TextView view = new TextView(getContext());
        view.setId(View.generateViewId());
        // Caption height is fixed at getDP(24), with spacing above and below. The next section's
        // top margin has to be at least that total, or the next row will cover the caption.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, UtilTool.getDP(getContext(), 24));
        params.addRule(RelativeLayout.BELOW, folderRow.getId());
        params.setMargins(spacing, spacing, 0, spacing);
        view.setLayoutParams(params);
        view.setText(R.string.Text_Setting_folder_sum);
        view.setTextSize(valueTextSize);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    // 小標題2 : 跑馬燈

    private RelativeLayout getRelativeLayout4() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, folderRow.getId());
        // This top margin is the only thing keeping marqueeRow from sitting on the folder caption,
        // since both are placed BELOW folderRow.
        params.topMargin = ruler.getH(8.0);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(params);
        return layout;
    }

    private ImageViewScale getImage_marqueeView() {
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_row, "marquee");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        imageView.setLayoutParams(params);

        return imageView;
    }

    private TextView getText_marqueeView() {
        TextView view = new TextView(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, marqueeImageView.getId());
        view.setLayoutParams(params);
        // The margins are set after setLayoutParams, but they still apply. The view holds this
        // same params object, and layout has not run yet.
        params.setMargins(0, spacing, 0, spacing);
        view.setText(R.string.Text_Setting_marquee);
        view.setTextSize(itemTextSize);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private Switch getSwitch_marqueeView() {
        Switch view = new Switch(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(switchWidth, switchHeight);
        params.setMargins(sideMargin, margin, sideMargin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.setLayoutParams(params);
        view.setChecked(true);
        view.isChecked();
        view.setEnabled(true);
        return view;
    }

    private View getLinemarqueeView() {
        View view = new View(getContext());
        view.setId(View.generateViewId());
        // The divider has no RIGHT_OF rule, so it spans the full width of the marquee row,
        // directly under the icon and its bottom margin.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) lineThickness);
        params.addRule(RelativeLayout.BELOW, marqueeImageView.getId());
        view.setBackgroundColor(0xCCCCCCCC);
        view.setLayoutParams(params);
        return view;
    }

    // 過濾條件說明

    private TextView getText_marqueeView_value() {
        TextView view = new TextView(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, UtilTool.getDP(getContext(), 24));
        params.addRule(RelativeLayout.BELOW, marqueeRow.getId());
        params.setMargins(spacing, spacing, 0, spacing);
        view.setLayoutParams(params);
        view.setText(R.string.Text_Setting_marquee_long);
        view.setTextSize(valueTextSize);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    // 小標題3 : 顯示

    private RelativeLayout getRelativeLayout2() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchored below marqueeRow, not below the marquee caption, so the ruler-based top margin
        // makes room for that caption.
        params.addRule(RelativeLayout.BELOW, marqueeRow.getId());
        params.topMargin = ruler.getH(8.0);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(params);
        return layout;
    }

    private ImageViewScale getImage_imageView() {
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_image, "image");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        // All six display-row icons use these same margins and size, so they line up in one column
        // at the row's left edge.
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setLayoutParams(params);
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        return imageView;
    }

    private TextView getText_imageView() {
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, image_imageView.getId());
        params.setMargins(0, spacing, 0, spacing);
        textView.setLayoutParams(params);
        textView.setText(R.string.Text_Setting_image);
        textView.setTextSize(itemTextSize);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private Switch getSwitch_imageView() {
        Switch view = new Switch(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(switchWidth, switchHeight);
        params.setMargins(sideMargin, margin, sideMargin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.setLayoutParams(params);
        view.setChecked(true);
        view.isChecked();
        view.setEnabled(true);
        return view;
    }

    private View getLineImageView() {

        View view = new View(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) lineThickness);
        // The divider starts at the icon's right edge, including its right margin, and runs to the
        // row's right edge. This leaves the icon column free of lines between rows.
        params.addRule(RelativeLayout.BELOW, image_imageView.getId());
        params.addRule(RelativeLayout.RIGHT_OF, image_imageView.getId());
        view.setBackgroundColor(0xCCCCCCCC);
        view.setLayoutParams(params);
        return view;
    }

    // 顯示Video

    private ImageViewScale getImage_videoView() {
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_video, "video");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        imageView.setLayoutParams(params);
        // The BELOW rule is added after setLayoutParams. This works because the view holds this
        // exact params object and the rule is in place before the first layout pass.
        params.addRule(RelativeLayout.BELOW, imageLine.getId());
        return imageView;
    }

    private TextView getText_videoView() {
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, image_videoView.getId());
        // The label takes both rules, beside this row's icon and under the previous divider, so it
        // lines up vertically with the icon rather than with the row above.
        params.addRule(RelativeLayout.BELOW, imageLine.getId());
        params.setMargins(0, spacing, 0, spacing);
        textView.setLayoutParams(params);
        textView.setText(R.string.Text_Setting_video);
        textView.setTextSize(itemTextSize);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private Switch getSwitch_videoView() {
        Switch view = new Switch(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(switchWidth, switchHeight);
        params.setMargins(sideMargin, margin, sideMargin, margin);
        // Without this BELOW rule the video switch would align to the top of imageRow and sit over
        // the image switch.
        params.addRule(RelativeLayout.BELOW, imageLine.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.setLayoutParams(params);
        view.setChecked(true);
        view.setEnabled(true);
        return view;
    }

    private View getLinevideoView() {
        View view = new View(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) lineThickness);
        params.addRule(RelativeLayout.BELOW, image_videoView.getId());
        params.addRule(RelativeLayout.RIGHT_OF, image_videoView.getId());
        view.setBackgroundColor(0xCCCCCCCC);
        view.setLayoutParams(params);
        return view;
    }

    // 顯示PDF

    private ImageViewScale getImage_pdfView() {
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_pdf, "pdf");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        imageView.setLayoutParams(params);
        // The pdf icon goes under videoLine. Reordering the constructor so that pdf is built
        // before video would leave videoLine null here.
        params.addRule(RelativeLayout.BELOW, videoLine.getId());
        return imageView;
    }

    private TextView getText_pdfView() {
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, image_pdfView.getId());
        params.addRule(RelativeLayout.BELOW, videoLine.getId());
        params.setMargins(0, spacing, 0, spacing);
        textView.setLayoutParams(params);
        textView.setText(R.string.Text_Setting_pdf);
        textView.setTextSize(itemTextSize);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private Switch getSwitch_pdfView() {
        Switch view = new Switch(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(switchWidth, switchHeight);
        params.setMargins(sideMargin, margin, sideMargin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.BELOW, videoLine.getId());
        view.setLayoutParams(params);
        view.setChecked(true);
        view.isChecked();
        view.setEnabled(true);
        return view;
    }

    private View getLinepdfView() {
        View view = new View(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) lineThickness);
        params.addRule(RelativeLayout.BELOW, image_pdfView.getId());
        params.addRule(RelativeLayout.RIGHT_OF, image_videoView.getId());
        view.setBackgroundColor(0xCCCCCCCC);
        view.setLayoutParams(params);
        return view;
    }

    // 顯示文書檔案

    private ImageViewScale getImage_fileView() {
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_word, "office");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        imageView.setLayoutParams(params);
        // Same late addRule pattern as the video and pdf icons. The rule is in place before
        // layout, so the icon sits under pdfLine.
        params.addRule(RelativeLayout.BELOW, pdfLine.getId());
        return imageView;
    }

    private TextView getText_fileView() {
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, image_fileView.getId());
        params.addRule(RelativeLayout.BELOW, pdfLine.getId());
        params.setMargins(0, spacing, 0, spacing);
        textView.setLayoutParams(params);
        textView.setText(R.string.Text_Setting_word);
        textView.setTextSize(itemTextSize);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private Switch getSwitch_fileView() {
        Switch view = new Switch(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(switchWidth, switchHeight);
        params.setMargins(sideMargin, margin, sideMargin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.BELOW, pdfLine.getId());
        view.setLayoutParams(params);
        view.setChecked(true);
        view.isChecked();
        return view;
    }

    private View getLinefileView() {
        View view = new View(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) lineThickness);
        params.addRule(RelativeLayout.BELOW, image_fileView.getId());
        params.addRule(RelativeLayout.RIGHT_OF, image_fileView.getId());
        view.setBackgroundColor(0xCCCCCCCC);
        view.setLayoutParams(params);
        return view;
    }

    // 顯示書籍

    private ImageViewScale getImage_bookView() {
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_book, "book");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        imageView.setLayoutParams(params);
        // The book row anchors to fileLine, so getLinefileView must have run and its result must
        // be stored in fileLine before this call.
        params.addRule(RelativeLayout.BELOW, fileLine.getId());
        return imageView;
    }

    private TextView getText_bookView() {
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, image_bookView.getId());
        params.addRule(RelativeLayout.BELOW, fileLine.getId());
        params.setMargins(0, spacing, 0, spacing);
        textView.setLayoutParams(params);
        textView.setText(R.string.Text_Setting_book);
        textView.setTextSize(itemTextSize);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private Switch getSwitch_bookView() {
        Switch view = new Switch(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(switchWidth, switchHeight);
        params.setMargins(sideMargin, margin, sideMargin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.BELOW, fileLine.getId());
        view.setLayoutParams(params);
        view.setChecked(true);
        view.isChecked();
        return view;
    }

    private View getLinebookView() {
        View view = new View(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) lineThickness);
        params.addRule(RelativeLayout.BELOW, image_bookView.getId());
        params.addRule(RelativeLayout.RIGHT_OF, image_bookView.getId());
        view.setBackgroundColor(0xCCCCCCCC);
        view.setLayoutParams(params);
        return view;
    }

    // 顯示子目錄

    private ImageViewScale getImage_folder2View() {
        // Uses the same drawable as the section-one folder icon, but passes a different string key
        // to ImageViewScale.
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_folder2, "folder");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        imageView.setLayoutParams(params);
        params.addRule(RelativeLayout.BELOW, bookLine.getId());
        return imageView;
    }

    private TextView getText_folder2View() {
        TextView view = new TextView(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, image_folder2View.getId());
        params.addRule(RelativeLayout.BELOW, bookLine.getId());
        params.setMargins(0, spacing, 0, spacing);
        view.setLayoutParams(params);
        view.setText(R.string.Text_Setting_folder);
        view.setTextSize(itemTextSize);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private Switch getSwitch_folder2View() {
        Switch view = new Switch(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(switchWidth, switchHeight);
        params.setMargins(sideMargin, margin, sideMargin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.BELOW, bookLine.getId());
        view.setLayoutParams(params);
        view.setChecked(true);
        view.isChecked();
        return view;
    }

    private View getLinefolder2View() {
        View view = new View(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) lineThickness);
        // Unlike the other display-row dividers, this one has no RIGHT_OF rule, so the line under
        // the last row spans the full width of imageRow.
        params.addRule(RelativeLayout.BELOW, image_folder2View.getId());
        view.setBackgroundColor(0xCCCCCCCC);
        view.setLayoutParams(params);
        return view;
    }

    //過濾條件說明

    private TextView getText_filter_value() {
        TextView view = new TextView(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, UtilTool.getDP(getContext(), 24));
        // Placed below the whole imageRow block. Its text comes from Text_Setting_not_open_folder.
        params.addRule(RelativeLayout.BELOW, imageRow.getId());
        params.setMargins(spacing, spacing, 0, spacing);
        view.setLayoutParams(params);
        view.setText(R.string.Text_Setting_not_open_folder);
        view.setTextSize(valueTextSize);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    // 小標題4 : 下載畫面和星號

    private RelativeLayout getRelativeLayout3() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchored below imageRow, not below the filter caption. The ruler-based top margin is
        // what keeps the filter caption visible above this block.
        params.addRule(RelativeLayout.BELOW, imageRow.getId());
        params.topMargin = ruler.getH(8.0);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(params);
        return layout;
    }

    //  下載畫面和星號 布局

    // 顯示星號

    private ImageViewScale getImage_starView() {
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_star, "star");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        imageView.setLayoutParams(params);
        return imageView;
    }

    private TextView getText_starView() {
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, image_starView.getId());
        params.setMargins(0, spacing, 0, spacing);
        textView.setLayoutParams(params);

        textView.setText(R.string.Text_Setting_star);
        textView.setTextSize(itemTextSize);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private View getLinestarView() {
        View view = new View(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) lineThickness);
        params.addRule(RelativeLayout.BELOW, image_starView.getId());
        params.addRule(RelativeLayout.RIGHT_OF, image_starView.getId());
        view.setBackgroundColor(0xCCCCCCCC);
        view.setLayoutParams(params);
        return view;
    }

    // 顯示下載畫面

    private RelativeLayout getLayout_dowmload() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The BELOW rule resolves because layout_download is added to layout_star, the same parent
        // as line_starView, and the star divider is created first.
        params.addRule(RelativeLayout.BELOW, line_starView.getId());
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(params);
        return layout;
    }

    private ImageViewScale getImage_downloadView() {
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_download_setting, "download");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        imageView.setLayoutParams(params);
        params.addRule(RelativeLayout.BELOW, line_starView.getId());
        return imageView;
    }

    private TextView getText_downloadView() {
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, image_downloadView.getId());
        params.addRule(RelativeLayout.BELOW, line_starView.getId());
        params.setMargins(0, spacing, 0, spacing);
        textView.setLayoutParams(params);
        textView.setText(R.string.Text_Setting_downloag);
        textView.setTextSize(itemTextSize);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private View getLinedownloadView() {
        View view = new View(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) lineThickness);
        params.addRule(RelativeLayout.BELOW, image_downloadView.getId());
        view.setBackgroundColor(0xCCCCCCCC);
        view.setLayoutParams(params);
        return view;
    }

    // 過濾條件說明

    private TextView getText_down_star_value() {
        TextView view = new TextView(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, UtilTool.getDP(getContext(), 24));
        // layout_star wraps both the star row and the nested download row, so this caption appears
        // under the download row as well.
        params.addRule(RelativeLayout.BELOW, layout_star.getId());
        params.setMargins(spacing, spacing, 0, spacing);
        view.setLayoutParams(params);
        view.setText(R.string.Text_Setting_download_star_value);
        view.setTextSize(valueTextSize);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    // 小標題5 : 圖示或清單

    private RelativeLayout getRelativeLayout5() {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Shares layout_star as its anchor with the download/star caption. The top margin leaves
        // the caption room in the same way as the other sections.
        params.addRule(RelativeLayout.BELOW, layout_star.getId());
        params.topMargin = ruler.getH(8.0);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(params);
        return layout;
    }

    // 圖示模式

    private ImageViewScale getImage_mode_gird() {
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_grid, "grid");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        imageView.setLayoutParams(params);
        return imageView;
    }

    private TextView getText_mode_gird() {
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        // Unlike the other labels, this one is MATCH_PARENT wide with CENTER_VERTICAL gravity, so
        // its text starts right after the icon and fills the rest of the row.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, image_mode_gird.getId());
        params.setMargins(0, spacing, 0, spacing);
        textView.setLayoutParams(params);
        textView.setText(R.string.Text_Setting_grid);
        textView.setTextSize(itemTextSize);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    private View getLine_mode() {
        View view = new View(getContext());
        view.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) lineThickness);
        params.addRule(RelativeLayout.BELOW, image_mode_gird.getId());
        params.addRule(RelativeLayout.RIGHT_OF, image_mode_gird.getId());
        view.setBackgroundColor(0xCCCCCCCC);
        view.setLayoutParams(params);
        return view;
    }

    // 清單模式

    private ImageViewScale getImage_mode_list() {
        ImageViewScale imageView = new ImageViewScale(getContext(), R.drawable.archive_list, "list");
        imageView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.setMargins(spacing * 2, spacing, spacing * 2, spacing);
        imageView.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
        imageView.setLayoutParams(params);
        // Rule added after setLayoutParams, as with the display icons. The list icon sits under
        // modeLine, so getLine_mode must run before this.
        params.addRule(RelativeLayout.BELOW, modeLine.getId());
        return imageView;
    }

    private TextView getText_mode_list() {
        TextView textView = new TextView(getContext());
        textView.setId(View.generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, iconSize);
        params.addRule(RelativeLayout.RIGHT_OF, image_mode_list.getId());
        params.addRule(RelativeLayout.BELOW, modeLine.getId());
        params.setMargins(0, spacing, 0, spacing);
        textView.setLayoutParams(params);
        textView.setText(R.string.Text_Setting_list);
        textView.setTextSize(itemTextSize);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    // function of show or dismiss //

    public SettingView Show() {
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView().getRootView()).addView(this);
        // Returns the panel itself so a caller can construct and show it in one expression. Adding
        // a view that already has a parent makes ViewGroup.addView throw, so calling Show twice
        // without a Dismiss in between will fail.
        return this;
    }

    /**
     * Removes the panel from the same decor root view Show added it to. Like Show, it casts
     * getContext() to Activity.
     */
    public void Dismiss() {
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView().getRootView()).removeView(this);
        // System.gc only asks the runtime for a collection after the panel is detached; it does
        // not force one.
        System.gc();
    }

}
