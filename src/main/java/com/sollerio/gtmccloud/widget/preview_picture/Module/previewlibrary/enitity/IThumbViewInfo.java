package com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * One picture of the preview: where to load it from, and the screen rectangle of the thumbnail it
 * was opened from (null when there is none).
 */
public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();
}
