// Stand-in for ElasticViews (com.skydoves:elasticviews), not served by any registry: only the members this project calls.
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView that plays an elastic squeeze when clicked and then runs its click listener. */
public class ElasticImageView extends AppCompatImageView {
    private OnClickListener clickListener;

    public ElasticImageView(Context context) {
        this(context, null);
    }

    public ElasticImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(this::onElasticClick);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
        setClickable(true);
    }

    private void onElasticClick(View view) {
        new ElasticAnimation(this).setScaleX(0.9f).setScaleY(0.9f).setDuration(250)
                .setOnFinishListener(() -> {
                    if (clickListener != null) clickListener.onClick(this);
                })
                .doAction();
    }
}
