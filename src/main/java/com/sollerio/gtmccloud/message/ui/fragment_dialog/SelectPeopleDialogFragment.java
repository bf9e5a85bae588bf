/*
 * Shows the caller's Permission objects in a SelectPermissionAdapter and narrows them by name as
 * the user types. The people list is never filtered in place: applyFilter and clearFilter hand the
 * adapter either people itself or a filtered copy. Finish passes the whole people list to the
 * listener and dismisses. The back button, and the back key when no filter is active, dismiss
 * without calling it, while the back key with a filter active and the close icon only clear the
 * filter. The layout is shared with the group picker; only the title is set here.
 */
package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.adapter.SelectPermissionAdapter;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.sollerio.gtmccloud.widget.StaticMethodPack;

import java.util.ArrayList;

/**
 * Picker for people with a name filter, the people counterpart of SelectGroupDialogFragment. The
 * finish button returns the whole list, selected or not, to the caller.
 */
@SuppressLint("ValidFragment")
public class SelectPeopleDialogFragment extends DialogFragment {
    EditText searchInput;
    ImageView closeIcon;
    RecyclerView recyclerView;
    RelativeLayout mainLayout;
    StateButton backButton;
    StateButton finishButton;

    /**
     * Created in onCreateView over people; its data is swapped, never edited, by the filter
     * methods.
     */
    SelectPermissionAdapter adapter;

    /**
     * The full list, which stays unchanged while filtering.
     */
    ArrayList<Permission> people = new ArrayList<>();

    /**
     * When no listener is set, finish only closes the dialog.
     */
    private OnCallBackListener callBackListener;

    public interface OnCallBackListener {
        void onApiCallBack(ArrayList<Permission> list);
    }

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Keeps its own list holding the caller's Permission objects, so filtering leaves the caller's
     * list as it is while selections still reach the shared objects.
     */
    public SelectPeopleDialogFragment(ArrayList<Permission> arrayList) {
        // A null list gives an empty picker.
        if (arrayList != null) {
            people.addAll(arrayList);
        }
    }

    /**
     * Used by the system when it recreates the fragment.
     */
    public SelectPeopleDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Phones get the whole screen; tablets keep the dialog size.
        if (getActivity() == null || StaticMethodPack.isPad(getActivity())) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_search_select_group, container, false);

        // The keyboard stays hidden when the dialog opens, until the search field is tapped.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView titleView = rootView.findViewById(R.id.tv_title);
        titleView.setText(R.string.message_post_permission_private_people);
        searchInput = rootView.findViewById(R.id.ed_search);
        closeIcon = rootView.findViewById(R.id.ic_close);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        backButton = rootView.findViewById(R.id.tv_back);
        finishButton = rootView.findViewById(R.id.tv_finish);
        mainLayout = rootView.findViewById(R.id.main_layout);

        // Tablets use 60% of the shorter screen side, phones all of it.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: on a 1080x1920 phone the width stays 1080; on a 1600x2560 tablet it becomes
        // 1600 - 640 = 960.
        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        int dialogWidth = screenWidth;
        if (StaticMethodPack.isPad(getActivity())) {
            // Taking away 40%, with (int) truncating, leaves 60% of the shorter side.
            dialogWidth -= (int) (screenWidth * 0.4f);
        }
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The first back clears an active filter; back with an empty filter closes the dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Other keys return false, so the dialog handles them as usual.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            // The down event is consumed too but does nothing, so one press acts once, on release.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (searchInput.getText().length() > 0) {
                    clearFilter();
                } else {
                    dismiss();
                }
            }
            return true;
        });

        adapter = new SelectPermissionAdapter(people, false);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(8);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the full list again, so removing characters widens the
                // result.
                applyFilter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        closeIcon.setOnClickListener(v -> clearFilter());
        backButton.setOnClickListener(v -> dismiss());
        finishButton.setOnClickListener(v -> onFinishClick());
        return rootView;
    }

    /**
     * Shows the people whose name contains the text (case-sensitive); an empty text shows all.
     */
    private void applyFilter(String text) {
        if (text.length() == 0) {
            closeIcon.setVisibility(View.INVISIBLE);
            adapter.setNewData(people);
            return;
        }
        closeIcon.setVisibility(View.VISIBLE);
        ArrayList<Permission> filtered = new ArrayList<>();
        for (Permission p : people) {
            // The match is case-sensitive: "an" finds "Jan" but not "ANNA". Entries without a name
            // are hidden while a filter is active and shown again when it is cleared.
            if (p.getName() != null && p.getName().contains(text)) {
                filtered.add(p);
            }
        }
        adapter.setNewData(filtered);
    }

    private void clearFilter() {
        searchInput.setText("");
        closeIcon.setVisibility(View.INVISIBLE);
        adapter.setNewData(people);
    }

    private void onFinishClick() {
        if (callBackListener != null) {
            // The full list is passed, not the filtered view, so people hidden by the filter are
            // returned too. Their selection state lives in the Permission objects shared with the
            // caller.
            callBackListener.onApiCallBack(people);
        }
        dismiss();
    }
}
