/*
 * A RelativeLayout that holds one ImageView filling it, with the icon fitted to the centre and a
 * background drawable chosen by a type string. The (context, image, type) constructor applies the
 * stored padding and picks the background at once. The XML constructor leaves the icon empty until
 * setView is called. setView applies one and a half times the stored padding and knows more type
 * keys, and setPadding(int) changes the padding that later setView calls use.
 */
package com.sollerio.gtmccloud.archive.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

public class ImageViewScale extends RelativeLayout {
    /** Icon drawn over the background */
    ImageView imageView;
    /**
     * Base padding in pixels: the first constructor applies it as is, setView uses one and a half
     * times it, and setPadding replaces it.
     */
    private int padding = 10;

    /**
     * Initialize ImageViewScale , set layout params
     * @param context, image, type
     */
    public ImageViewScale(Context context,int image,String type) {
        super(context);
        imageView = new ImageView(getContext());

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setPadding(padding,padding,padding,padding);
        imageView.setImageResource(image);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView);
        // type must not be null, since a switch on a null String throws NullPointerException; a
        // type not listed leaves the background unset. Here "folder" gets the folder count
        // drawable, unlike in setView.
        switch (type){
            case "pdf":
                setBackgroundResource(R.drawable.archive_pdf_icon);
                break;
            case "office":
                setBackgroundResource(R.drawable.archive_office_icon);
                break;
            case "video":
                setBackgroundResource(R.drawable.archive_video_icon);
                break;
            case "image":
                setBackgroundResource(R.drawable.archive_image_icon);
                break;
            case "folder":
                setBackgroundResource(R.drawable.archive_folder_count);
                break;
            case "book":
                setBackgroundResource(R.drawable.archive_book_icon);
                break;
            case "folder_count":
                setBackgroundResource(R.drawable.archive_folder_count);
                break;
            case "star":
                setBackgroundResource(R.drawable.archive_star_icon);
                break;
            case "download":
                setBackgroundResource(R.drawable.archive_download_icon);
                break;
            case "marquee":
                setBackgroundResource(R.drawable.archive_marquee_icon);
                break;
            case "grid":
                setBackgroundResource(R.drawable.archive_grid_icon);
                break;
            case "list":
                setBackgroundResource(R.drawable.archive_list_icon);
                break;
        }
    }

    /**
     * Initialize ImageViewScale , set layout params
     * @param context, attrs
     */
    public ImageViewScale(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the other constructor, this one sets no image, padding or background; setView
        // supplies them.
        imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView);
    }

    /**
     * Set the view of the imageView
     * @param image, type
     */
    public void setView(int image,String type ){
        // Integer math on the stored padding: the default 10 gives 15, and a stored 25 gives 37.
        int padding = this.padding *3 / 2;
        imageView.setImageResource(image);
        imageView.setPadding(padding,padding,padding,padding);
        // Adds word, execl and ppt to the constructor's types and gives folder its own icon
        // instead of the folder count; an unlisted type keeps whatever background was set before.
        switch (type){
            case "pdf":
                setBackgroundResource(R.drawable.archive_pdf_icon);
                break;
            case "office":
                setBackgroundResource(R.drawable.archive_office_icon);
                break;
            case "word":
                setBackgroundResource(R.drawable.archive_office_icon);
                break;
            case "execl":
                setBackgroundResource(R.drawable.archive_execl_icon);
                break;
            case "ppt":
                setBackgroundResource(R.drawable.archive_ppt_icon);
                break;
            case "video":
                setBackgroundResource(R.drawable.archive_video_icon);
                break;
            case "image":
                setBackgroundResource(R.drawable.archive_image_icon);
                break;
            case "folder":
                setBackgroundResource(R.drawable.archive_folder_icon);
                break;
            case "book":
                setBackgroundResource(R.drawable.archive_book_icon);
                break;
            case "folder_count":
                setBackgroundResource(R.drawable.archive_folder_count);
                break;
            case "star":
                setBackgroundResource(R.drawable.archive_star_icon);
                break;
            case "download":
                setBackgroundResource(R.drawable.archive_download_icon);
                break;
            case "marquee":
                setBackgroundResource(R.drawable.archive_marquee_icon);
                break;
            case "grid":
                setBackgroundResource(R.drawable.archive_grid_icon);
                break;
            case "list":
                setBackgroundResource(R.drawable.archive_list_icon);
                break;
        }

    }

    /**
     * Set padding amount
     * @param padding
     */
    public void setPadding(int padding){
        // Overloads rather than overrides the four-argument View.setPadding, stores the result of
        // UtilTool.getDP, and only affects later setView calls, not padding already applied.
        this.padding = UtilTool.getDP(getContext(), padding);
    }
}
