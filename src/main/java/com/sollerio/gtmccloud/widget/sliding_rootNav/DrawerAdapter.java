/*
 * Builds the rows of a RecyclerView drawer from a list of item names plus fixed rows. The rows are
 * a unit header at position 0, one row per item at 1..size, a settings header at size+1, a
 * notification switch at size+2, and a logout row at size+3 only when showLogout is set.
 * getItemViewType picks a layout for each position and onBindViewHolder fills the text and icon. A
 * shared touch listener fades item rows on press and reports item and logout taps through
 * OnEnterCallBackListener. The switch starts or stops FirebaseMessagingService.
 */
package com.sollerio.gtmccloud.widget.sliding_rootNav;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    ArrayList<String> items;
    Activity activity;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private int typeHeader = 0;
    private int typeContent = 1;
    private int typeNotification = 2;
    private OnEnterCallBackListener listener;
    private boolean showLogout;
    AlphaAnimation fadeAnimation;
    /**
     * Adapter position of the highlighted row. Item rows start at 1, so item k (0-based) is at
     * position k+1.
     */
    private int selectedIndex;

    public DrawerAdapter(Activity activity, ArrayList<String> items, boolean showLogout, int selectedIndex) {
        this.items = items;
        this.activity = activity;
        this.showLogout = showLogout;
        this.selectedIndex = selectedIndex;
        // Press feedback for item rows: alpha goes from 0.3 to 1.0 over 500 ms.
        fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
        fadeAnimation.setDuration(500);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == typeHeader) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
        } else if (viewType == typeContent) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_content, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_content_notification, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(parent, view);
        // The tag lets the shared touchListener get the holder, and so the bound position, back
        // from the touched view.
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Stored so the touch listener knows which row the view shows at touch time.
        holder.position = position;
        // Checked before the other branches, so the selected row shows its item text with the
        // clicked circle icon instead of the plain one.
        if (position == selectedIndex) {
            holder.textView.setText(items.get(position - 1));
            if (holder.imageView != null) {
                holder.imageView.setImageResource(R.drawable.item_option_circle_click);
            }
        } else if (position == 0) {
            //header :  0位="單位"
            holder.textView.setText(activity.getString(R.string.Message_Unit));
        } else if (position < items.size() + 1) {
            //既不是0位 也不是(items.size +1)位 : content
            holder.textView.setText(items.get(position - 1));
            // Reset on every bind, so a recycled view that once showed the selected row gets the
            // plain circle back.
            holder.imageView.setImageResource(R.drawable.item_option_circle);
        } else if (position < items.size() + 2) {
            //(items.size +1)位 : 設定的header
            holder.textView.setText(activity.getString(R.string.Message_Setting));
        } else if (position == items.size() + 2) {
            //(items.size +2)位 : 通知開關
            holder.textView.setText(activity.getString(R.string.Message_Notification));
            holder.imageView.setImageResource(R.drawable.icon_remind_top_bell);
            // The listener is set again on each bind. The switch's checked state is set to true
            // only once, in the ViewHolder constructor.
            holder.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onNotificationToggled(buttonView, isChecked));
        } else if (position == items.size() + 3) {
            //(items.size +3)位 : 登出
            holder.textView.setText(activity.getString(R.string.Text_Account_Logout));
            // For 3 items the logout row is position 6. Its icon is resized to
            // UtilTool.getDP(activity, 28) on both sides with a left margin of
            // UtilTool.getDP(activity, 20).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UtilTool.getDP(activity, 28), UtilTool.getDP(activity, 28));
            params.setMargins(UtilTool.getDP(activity, 20), 0, 0, 0);
            holder.imageView.setImageResource(R.drawable.ic_logout);
            holder.imageView.setLayoutParams(params);
        }
    }

    /**
     * Turning the switch off stops FirebaseMessagingService and turning it on starts it again,
     * both through an explicit Intent.
     */
    private void onNotificationToggled(CompoundButton buttonView, boolean isChecked) {
        // Handle the toggle button state change here
        if(!isChecked){
            Intent intent = new Intent(activity, FirebaseMessagingService.class);
            activity.stopService(intent);
        }
        else{
            Intent intent = new Intent(activity, FirebaseMessagingService.class);
            activity.startService(intent);
        }

    }

    @Override
    public int getItemCount() {
        // Example with 3 items: header, 3 items, settings header and notification give 6 rows, and
        // the logout row makes 7.
        if (showLogout) {
            return items.size() + 4;
        } else {
            return items.size() + 3;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Both headers use item_option. The notification row uses the switch layout. Item rows and
        // the logout row use item_option_content.
        if (position == 0 || position == items.size() + 1) {
            return typeHeader;
        } else if (position == items.size() + 2) {
            //通知的那一列使用帶switch_button的layout
            return typeNotification;
        }
        else {
            return typeContent;
        }
    }

    public void setEnterCallBackListener(OnEnterCallBackListener listener) {
        this.listener = listener;
    }

    public interface OnEnterCallBackListener {
        void onEnterCallBack(int position, int itemSize, boolean isLogout);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public Switch switchButton;
        public View view;
        int position;

        public ViewHolder(ViewGroup parent, View itemView) {
            super(itemView);
            // A lookup returns null when the inflated layout lacks that id, so a header has no
            // switchButton.
            textView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.icon);
            switchButton = itemView.findViewById(R.id.switch_button);
            itemView.setOnTouchListener(touchListener);
            if (switchButton != null) {
                switchButton.setChecked(true);
            }
        }
    }

    /**
     * One instance serves every row. It returns true, consuming every touch event on the row view.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final ViewHolder holder = (ViewHolder) v.getTag();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only item rows (1..size) animate. Headers, the switch row and logout do not.
                    if (holder.position > 0 && holder.position < items.size() + 1) {
                        v.startAnimation(fadeAnimation);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Item taps report isLogout false with the tapped position and the item count,
                    // so the receiver can map position-1 back to an item index.
                    if (holder.position > 0 && holder.position < items.size() + 1) {
                        if (listener != null)
                            listener.onEnterCallBack(holder.position, items.size(), false);
                    }
                    // The logout row exists only when showLogout is true, and only then can this
                    // position be touched.
                    if (holder.position == items.size()+3 && listener != null){
                        listener.onEnterCallBack(holder.position,items.size(),true);
                    }
                // ACTION_UP has no break and falls through to here, which does nothing further.
                default:
                    break;
            }
            return true;
        }
    };


}
