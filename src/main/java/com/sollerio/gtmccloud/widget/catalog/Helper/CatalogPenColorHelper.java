/*
 * Holds a process-wide table of five pen colours, each paired by index with a settings drawable
 * and a menu-button background drawable. The colour resources are resolved to ints only once, when
 * the first getInstance call builds the singleton with its Context. Later calls ignore their
 * Context, and the Context is not stored. getMenuBtnBg maps a resolved colour back to the matching
 * button background, and the getters expose the settings drawables and colour ints.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.content.Context;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.sollerio.gtmccloud.R;

public class CatalogPenColorHelper {

    private static CatalogPenColorHelper instance;

    @ColorRes
    private int[] penColorRes;
    @DrawableRes
    private int[] penSetDrawableRes;
    @DrawableRes
    private int[] menuBgDrawableRes;
    @ColorInt
    private int[] penColorInts;

    private CatalogPenColorHelper(Context context){
        penColorRes = new int[]{R.color.catalog_pen_1,
                R.color.catalog_pen_2,
                R.color.catalog_pen_3,
                R.color.catalog_pen_4,
                R.color.catalog_pen_5};
        penSetDrawableRes = new int[]{R.drawable.catalog_pen_set_src_1,
                R.drawable.catalog_pen_set_src_2,
                R.drawable.catalog_pen_set_src_3,
                R.drawable.catalog_pen_set_src_4,
                R.drawable.catalog_pen_set_src_5};
        menuBgDrawableRes = new int[]{R.drawable.catalog_bt_bg_pen_1,
                R.drawable.catalog_bt_bg_pen_2,
                R.drawable.catalog_bt_bg_pen_3,
                R.drawable.catalog_bt_bg_pen_4,
                R.drawable.catalog_bt_bg_pen_5};
        penColorInts = new int[penColorRes.length];
        for (int i=0;i<penColorRes.length;i++){
            penColorInts[i] = resolveColor(context, penColorRes[i]);
        }
    }

    public static CatalogPenColorHelper getInstance(Context context){
        if (instance == null){
            instance = new CatalogPenColorHelper(context);
        }
        return instance;
    }

    @ColorInt
    private int resolveColor(Context context, @ColorRes int colorRes){
        // Context.getColor exists from API 23 (M); older versions fall back to the Resources
        // lookup.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return context.getColor(colorRes);
        }
        return context.getResources().getColor(colorRes);
    }

    /**
     * Checks every colour without stopping, so if two colour ints are equal the last match wins,
     * and a colour not in the table gets the first background.
     */
    @DrawableRes
    public int getMenuBtnBg(@ColorInt int colorInt){
        int result = menuBgDrawableRes[0];
        for (int i=0;i<penColorInts.length;i++){
            if (penColorInts[i] == colorInt){
                result = menuBgDrawableRes[i];
            }
        }
        return result;
    }

    /**
     * Returns the internal array itself, so a caller that writes to it changes the shared table.
     * The same holds for getmColorInt.
     */
    @DrawableRes
    public int[] getmSettingColorSrcRes() {
        return penSetDrawableRes;
    }

    @ColorInt
    public int[] getmColorInt() {
        return penColorInts;
    }
}
