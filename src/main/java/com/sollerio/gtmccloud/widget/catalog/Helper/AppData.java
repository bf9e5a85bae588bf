/*
 * Stores the canvas brush colour and width in the private "App" SharedPreferences file through
 * static getter and setter pairs that each take a Context. The getters return black and a width of
 * 1 until a value has been saved. apply() updates the in-memory map at once, so a getter called
 * right after a setter already sees the new value.
 */
package com.sollerio.gtmccloud.widget.catalog.Helper;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;

public class AppData {

    public static void setCanvasBrushColor(Context context, @ColorInt int color){
        context.getSharedPreferences("App", Context.MODE_PRIVATE)
                .edit().putInt("canvasBrushColor", color).apply();
    }

    @ColorInt
    public static int getCanvasBrushColor(Context context){
        return context.getSharedPreferences("App", Context.MODE_PRIVATE)
                .getInt("canvasBrushColor", Color.BLACK);
    }

    public static void setCanvasBrushWidth(Context context, int width){
        context.getSharedPreferences("App", Context.MODE_PRIVATE)
                .edit()
                .putInt("canvasBrushWidth", width)
                .apply();
    }

    public static int getCanvasBrushWidth(Context context){
        return context.getSharedPreferences("App", Context.MODE_PRIVATE)
                .getInt("canvasBrushWidth", 1);
    }
}
