/*
 * Draws the overlay shown over a full-screen image: a top bar with back, info and share buttons, a
 * title and a page label, plus a bottom sheet holding a description. Callers set the allow flags
 * and then call setView, which lays out the bar from those flags and wires up the sheet's touch
 * handling and state callback. sheetState is read and written by the info button, the touch
 * listener and the behavior callback, and 0 marks a sheet expanded from the info button. Sharing
 * builds ACTION_SEND intents and opens the system chooser.
 */
package com.sollerio.gtmccloud.widget.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ExpandIconView;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

public class ImageOverlayView extends RelativeLayout {

    private TextView pageView;
    private TextView titleView;
    private TextView descriptionView;
    public ImageView backView;
    public ImageView btnShare;
    public ImageView btnInfo;
    private String shareText;
    private Context context;
    public View bottomSheet;
    /**
     * Both flags are read only by setView, so changing them afterwards has no effect until setView
     * runs again.
     */
    private boolean allowShare = false;
    private boolean allowDescription = false;
    public BottomSheetBehavior mBottomSheetBehavior;

    private ExpandIconView expandIcon;
    /**
     * Holds the last BottomSheetBehavior state seen, or 0, which matches none of the behavior's
     * state constants and marks an info-button expansion; the touch listener treats the initial 0
     * the same way.
     */
    private int sheetState = 0;

    public ImageOverlayView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ImageOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setPage(String value) {
        pageView.setText(value);
    }

    public void setTitle(String value) {
        titleView.setText(value);
    }

    public void setShareText(String value) {
        shareText = value;
    }

    /**
     * The URI parsed from path goes out as the stream with read permission granted to the
     * receiver, text becomes the subject, and the stored shareText becomes the body.
     */
    public void sendShareIntent(String path, String text) {
        Uri uri = Uri.parse(path);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, text);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.setType("image/*");
        getContext().startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Sends plain text only, with no attachment and no subject.
     */
    public void sendShareIntent(String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        getContext().startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * BottomSheetBehavior.from throws unless bottom_sheet is a direct child of a CoordinatorLayout
     * with a bottom sheet behavior, so the inflated layout must provide that. The page label
     * starts hidden.
     */
    private void initViews() {
        View view = inflate(getContext(), R.layout.view_image_overlay, this);
        pageView = (TextView) view.findViewById(R.id.tvPage);
        pageView.setVisibility(INVISIBLE);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        backView = (ImageView) view.findViewById(R.id.btnBack);
        btnShare = (ImageView) view.findViewById(R.id.btnShare);
        btnInfo = (ImageView) view.findViewById(R.id.btnInfo);
        bottomSheet = findViewById(R.id.bottom_sheet);
        descriptionView = (TextView) view.findViewById(R.id.tvDescription);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        expandIcon = view.findViewById(R.id.expand_icon);

    }

    /**
     * Rebuilds the bar's layout params, so it must run after the views are inflated and the allow
     * flags are set.
     */
    public void setView() {
        int padding = UtilTool.getDP(getContext(), 10);
        LayoutParams backParams = new LayoutParams(UtilTool.getDP(getContext(), 40), UtilTool.getDP(getContext(), 40));
        backParams.addRule(CENTER_VERTICAL);
        backParams.rightMargin = UtilTool.getDP(getContext(), 6);
        backView.setLayoutParams(backParams);
        backView.setPadding(padding, padding, padding, padding);

        LayoutParams shareParams = new LayoutParams(UtilTool.getDP(getContext(), 40), UtilTool.getDP(getContext(), 40));
        shareParams.addRule(CENTER_VERTICAL);
        shareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shareParams.rightMargin = UtilTool.getDP(getContext(), 6);
        btnShare.setLayoutParams(shareParams);
        btnShare.setPadding(padding, padding, padding, padding);
        if (allowShare) {
            btnShare.setVisibility(VISIBLE);
        } else {
            btnShare.setVisibility(INVISIBLE);
        }

        LayoutParams infoParams = new LayoutParams(UtilTool.getDP(getContext(), 40), UtilTool.getDP(getContext(), 40));
        infoParams.addRule(CENTER_VERTICAL);
        // The info button sits left of the share button when sharing is allowed, and takes the
        // right edge otherwise.
        if (allowShare) {
            infoParams.addRule(LEFT_OF, btnShare.getId());
        } else {
            infoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        infoParams.rightMargin = UtilTool.getDP(getContext(), 6);
        btnInfo.setLayoutParams(infoParams);
        btnInfo.setPadding(padding, padding, padding, padding);
        if (allowDescription) {
            btnInfo.setVisibility(VISIBLE);
        } else {
            btnInfo.setVisibility(INVISIBLE);
        }
        btnInfo.setOnClickListener(this::onInfoClick);

        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, backView.getId());
        // The title stretches from the back button to whichever of the info or share buttons is
        // its right neighbour; INVISIBLE buttons still take up their space.
        if (allowDescription) {
            titleParams.addRule(RelativeLayout.LEFT_OF, btnInfo.getId());
        } else {
            titleParams.addRule(RelativeLayout.LEFT_OF, btnShare.getId());
        }
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxLines(1);
        titleView.setTextSize(18);
        // This resolves to TruncateAt.MIDDLE, so a long title loses characters from its centre.
        titleView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);

        pageView.setMaxLines(1);
        pageView.setTextSize(18);
        pageView.setTextColor(Color.WHITE);
        bottomSheet.setOnTouchListener(new OnTouchListener() {
            float startY = 0;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (sheetState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
                    // 0 is set after the info button expands the sheet
                    case 0:
                        // A swipe counts when the finger moves down more than 40 px. For example,
                        // a press at y=100 and a release at y=150 give a move of 50, so the
                        // sheet's peek drops to 0 and the state is recorded as collapsed.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            startY = event.getY();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            float endY = event.getY();
                            float move = endY - startY;
                            if (move > 40) {
                                mBottomSheetBehavior.setPeekHeight(0);
                                sheetState = BottomSheetBehavior.STATE_COLLAPSED;
                            }
                        }
                        // While the marker is set, every touch is consumed; in other states the
                        // method returns false and the event is left for other handlers.
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Every reported state overwrites sheetState, except that the 0 marker is kept
                // until the sheet reports collapsed.
                if (sheetState != 0 || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    sheetState = newState;
                }
                // Each collapse report shrinks the peek to the 40 dp strip.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    closeSheetBehavior();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.e("slideOffset", slideOffset + "");
                // An offset of 1, fully expanded, gives fraction 0, and an offset of 0, collapsed,
                // gives fraction 1.
                expandIcon.setFraction(Math.abs(slideOffset - 1f), true);
            }
        });

        // With a description, the sheet starts collapsed at a 500 dp peek; without one, a peek of
        // 0 keeps it out of view.
        if (allowDescription) {
            openSheetBehavior();
        } else {
            mBottomSheetBehavior.setPeekHeight(0);
        }
        expandIcon.setFraction(1f, false);
    }

    /**
     * From collapsed, the sheet expands and the 0 marker is set so the touch listener starts
     * watching for a downward swipe. From any other state, the peek shrinks to 40 dp and the state
     * is recorded as collapsed.
     */
    private void onInfoClick(View view) {
        if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            sheetState = 0;
        } else if (sheetState == BottomSheetBehavior.STATE_EXPANDED) {
            closeSheetBehavior();
            sheetState = BottomSheetBehavior.STATE_COLLAPSED;
        } else {
            closeSheetBehavior();
            sheetState = BottomSheetBehavior.STATE_COLLAPSED;
        }
    }

    public void setTvDescription(String value) {
        this.descriptionView.setText(value);
    }

    public void openSheetBehavior() {
        // The peek height is set before the state, so the collapsed sheet shows up to 500 dp.
        mBottomSheetBehavior.setPeekHeight(UtilTool.dp2px(getContext(), 500));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


    }

    public void closeSheetBehavior() {
        // Only the peek height changes here; the behavior's state is left as it is, so a collapsed
        // sheet shrinks to a 40 dp strip.
        mBottomSheetBehavior.setPeekHeight(UtilTool.dp2px(getContext(), 40));

    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public void setAllowDescription(boolean allowDescription) {
        this.allowDescription = allowDescription;
    }
}
