/*
 * Works out the on-screen size and offsets for showing a catalog page image one page at a time in
 * portrait, or two pages side by side in landscape. It also derives a thumbnail size and the
 * drawing scales between the layouts. calculateCatlogViewSize reads the real display size and
 * makes width the long side. It then reads only the image bounds and fits the image into each
 * layout with computeSize. computeSmallSize runs last because it reads all three filled configs.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import com.sollerio.gtmccloud.widget.catalog.DataObject.CatalogViewConfig;
import com.sollerio.gtmccloud.widget.catalog.DataObject.InfoBean;

public class ViewConfigHelper {



    private CatalogViewConfig viewConfig;

    public ViewConfigHelper(){}

    /**
     * 计算当前设备的目录尺寸信息
     * @param activity
     * @param path
     */
    public CatalogViewConfig calculateCatlogViewSize(Activity activity , String path , InfoBean infoBean){

        //记录各种尺寸参数、计算好显示参数
        viewConfig = new CatalogViewConfig();

        //屏幕宽高默认值
        int screenW , screenH ;
        //用来获取屏幕的真实的高度和宽度
        DisplayMetrics dm =  new DisplayMetrics();
        //用来获取屏幕的真实的高度和宽度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        screenH = dm.heightPixels;
        screenW = dm.widthPixels;

        //宽度不大于高度时交换一下，保证宽度为长边
        if(screenW <= screenH){
            int temp = screenW;
            screenW = screenH;
            screenH = temp;
        }


        // The single-page layout is portrait: the short screen side is its width and the long side
        // is its height.
        int singleScreenH = screenW , singleScreenW = screenH ;

        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;//只是解码边界，可以提升加载速度。

        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // allocated.
        BitmapFactory.decodeFile(path , opts);

        int imageW = opts.outWidth;
        int imageH = opts.outHeight;
        infoBean.setWidth(imageW);
        infoBean.setHeight(imageH);

        Log.e("imageW" ,imageW + "");
        Log.e("imageH" ,imageH + "");
        Log.e("singleScreenW" ,singleScreenW + "");
        Log.e("singleScreenH" ,singleScreenH + "");
        //加载参数
        computeSize(viewConfig.singleConfig , 1 , singleScreenW , singleScreenH , imageW , imageH);
        computeSize(viewConfig.doubleConfig , 2 , screenW , screenH , imageW ,imageH);
        // The dynamic layout follows the image info, showing two pages across the landscape screen
        // unless the item is marked single.
        if(infoBean != null && !infoBean.isSingle()){
            viewConfig.dynamicConfig.isDouble = true;
            computeSize(viewConfig.dynamicConfig , 2 , screenW , screenH , imageW ,imageH);
        }else{
            viewConfig.dynamicConfig.isDouble = false;
            computeSize(viewConfig.dynamicConfig , 1 , screenW , screenH , imageW ,imageH);
        }
        //计算缩略视图参数
        computeSmallSize();

        Log.e("width" ,viewConfig.singleConfig.width + "");
        Log.e("height" ,viewConfig.singleConfig.height + "");

        Log.e("smallH" ,viewConfig.smallH + "");
        Log.e("smallW" ,viewConfig.smallW + "");
        return viewConfig;
    }

    /**
     * 计算单张双代的各自尺寸信息
     * @param vsc
     * @param scaleW
     */
    private void computeSize(CatalogViewConfig.ViewSizeConfig vsc , int scaleW , int screenW , int screenH , int imageW , int imageH){
        vsc.width = screenW;
        // Fit to width first, with scaleW pages side by side. A 1000×1400 image on a 2560×1600
        // two-page screen gets height 1400·2560/2000 = 1792. That exceeds 1600, so it is fitted to
        // height instead: width 1000·2·1600/1400 = 2285, and the page is centered with left
        // (2560−2285)/2 = 137.
        vsc.height = imageH * screenW / (imageW * scaleW);
        if(vsc.height > screenH){
            vsc.width = imageW * scaleW * screenH / imageH;
            vsc.height = screenH;
        }
        vsc.top = (screenH - vsc.height) / 2;
        vsc.left = (screenW - vsc.width) / 2;
    }

    /**
     * 计算缩略视图的尺寸
     */
    private void computeSmallSize(){
        viewConfig. smallW = viewConfig.doubleConfig.width / 2;
        viewConfig.smallH = viewConfig.doubleConfig.height ;
        // The thumbnail uses whichever is shorter, one single page or half a double spread. The
        // shorter layout gets scale 1, and the others are expressed relative to its height.
        if(viewConfig.singleConfig.height < viewConfig.doubleConfig.height){
            viewConfig.smallW = viewConfig.singleConfig.width;
            viewConfig.smallH = viewConfig.singleConfig.height;
            setDrawableScales(viewConfig.singleConfig , viewConfig.doubleConfig);
            viewConfig.dynamicConfig.drawableScale = (float) viewConfig.dynamicConfig.height / viewConfig.singleConfig.height;
        }else{
            setDrawableScales(viewConfig.doubleConfig , viewConfig.singleConfig);
            viewConfig.dynamicConfig.drawableScale = (float) viewConfig.dynamicConfig.height / viewConfig.doubleConfig.height;

        }
    }

    /**
     * 计算两种布局视图的缩放比例
     * @param vsc1
     * @param vsc2
     */
    private void setDrawableScales(CatalogViewConfig.ViewSizeConfig vsc1 , CatalogViewConfig.ViewSizeConfig vsc2){
        vsc1.drawableScale = 1.0f;
        // For example, heights of 1600 and 1792 give vsc2 a scale of 1.12.
        vsc2.drawableScale = (float) vsc2.height / vsc1.height;

    }
}
