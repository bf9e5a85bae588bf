/*
 * Shows a small dialog of archive actions and reports the user's pick as an integer code. The
 * caller supplies, in the fragment arguments, the ids of the action views to show. onCreate reads
 * that list, onCreateView sizes the text for tablet or phone, and onViewCreated wires the clicks
 * and reveals each listed view. onResume then fixes the window width. A click on any action
 * reports its code to the listener, if one is set, and always closes the dialog.
 */
package com.sollerio.gtmccloud.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.StaticMethodPack;

import java.util.ArrayList;

public class ArchiveActionPage extends DialogFragment
        implements
        View.OnClickListener {
    /**
     * These codes are what onArchiveActionSelect receives. The cancel view has no code because it
     * reports nothing.
     */
    public static final int ARCHIVE_ACTION_ADD_FAVORITE = 0;
    public static final int ARCHIVE_ACTION_REMOVE_FAVORITE = 1;
    public static final int ARCHIVE_ACTION_DELETE_FILE = 2;
    private OnArchiveActionSelectListener listener;
    /**
     * Holds the view ids from the "VisibleRes" argument. Each id must belong to a view in
     * fragment_archive_action, or the lookup in onViewCreated returns null.
     */
    private ArrayList<Integer> visibleResIds;

    public ArchiveActionPage() {
    }

    public void setOnArchiveActionSelectListener(OnArchiveActionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // The fragment must be created with arguments holding an integer list under "VisibleRes".
        // Without them, this line or the loop in onViewCreated fails.
        visibleResIds = getArguments().getIntegerArrayList("VisibleRes");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_archive_action, container, false);
        TextView remove_Favorite = view.findViewById(R.id.ArchiveAction_remove_Favorite);
        TextView add_Favorite = view.findViewById(R.id.ArchiveAction_add_Favorite);
        TextView delete_File = view.findViewById(R.id.ArchiveAction_delete_File);
        TextView cancel = view.findViewById(R.id.ArchiveAction_cancel);
        // Tablets get 22 for the action items and 26 for cancel, and phones get 14 and 18. Cancel
        // is always 4 larger than the items.
        if (StaticMethodPack.isPad(getContext())){
            remove_Favorite.setTextSize(22f);
            add_Favorite.setTextSize(22f);
            delete_File.setTextSize(22f);
            cancel.setTextSize(26f);
        }else {
            remove_Favorite.setTextSize(14f);
            add_Favorite.setTextSize(14f);
            delete_File.setTextSize(14f);
            cancel.setTextSize(18f);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ArchiveAction_add_Favorite).setOnClickListener(this);
        view.findViewById(R.id.ArchiveAction_remove_Favorite).setOnClickListener(this);
        view.findViewById(R.id.ArchiveAction_delete_File).setOnClickListener(this);
        view.findViewById(R.id.ArchiveAction_cancel).setOnClickListener(this);


        // This only turns views on. Views left out of the list keep whatever visibility the layout
        // gives them.
        for (Integer resId : this.visibleResIds) {
            view.findViewById(resId).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        if (getDialog().getWindow() != null) {
            // The width is a fixed pixel count chosen by device and orientation: a tablet gets
            // 1050 in landscape and 1000 in portrait, and a phone gets 950 or 900. The height
            // wraps the content.
            final int w = StaticMethodPack.isPad(getContext()) ? getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1050 : 1000 : getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 950 : 900;
            final int h = RelativeLayout.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            getDialog().getWindow().setLayout(w, h);
        }
    }


    @Override
    public void onClick(View view) {
        // With no listener the click still falls through to dismiss, so the dialog always closes.
        if (this.listener != null) {
            int viewId = view.getId();
            if (viewId == R.id.ArchiveAction_add_Favorite) {
                this.listener.onArchiveActionSelect(ARCHIVE_ACTION_ADD_FAVORITE);
            } else if (viewId == R.id.ArchiveAction_remove_Favorite) {
                this.listener.onArchiveActionSelect(ARCHIVE_ACTION_REMOVE_FAVORITE);
            } else if (viewId == R.id.ArchiveAction_delete_File) {
                this.listener.onArchiveActionSelect(ARCHIVE_ACTION_DELETE_FILE);
            }
        }
        dismiss();
    }

    public interface OnArchiveActionSelectListener {
        void onArchiveActionSelect(int actionId);
    }
}
