/*
 * Shows a searchable checklist of groups for the search form and returns the whole list to a
 * listener when finish is tapped. The constructor copies the caller's list, and onCreateView binds
 * it to a SelectPermissionAdapter. A text watcher swaps the adapter's data for a name-filtered
 * sublist as the user types. The close icon and the back key clear the filter, and back dismisses
 * only once the filter is empty.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.adapter.SelectPermissionAdapter;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.sollerio.gtmccloud.widget.StaticMethodPack;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SelectGroupDialogFragment extends DialogFragment {
    EditText searchInput;
    ImageView closeIcon;
    RecyclerView recyclerView;
    RelativeLayout mainLayout;
    StateButton backButton;
    StateButton finishButton;

    SelectPermissionAdapter adapter;

    /**
     * This is a shallow copy of the caller's list: the list is new, but the Permission objects are
     * shared, so flag changes made on them are visible through the caller's list too.
     */
    ArrayList<Permission> groups = new ArrayList<>();
    /**
     * Rebuilt on each keystroke; it holds the same Permission objects as groups, so ticking an
     * entry in the filtered view changes it in groups as well.
     */
    ArrayList<Permission> filteredGroups;

    private OnCallBackListener callBackListener;

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * addAll copies references, so adding or removing entries in either list leaves the other list
     * unchanged.
     */
    public SelectGroupDialogFragment(ArrayList<Permission> arrayList) {
        groups.addAll(arrayList);
    }

    /**
     * Used by the system when it recreates the fragment.
     */
    public SelectGroupDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        if (getActivity() == null || StaticMethodPack.isPad(getActivity())){
            return;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_search_select_group, container, false);

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        searchInput = (EditText) rootView.findViewById(R.id.ed_search);
        closeIcon = (ImageView) rootView.findViewById(R.id.ic_close);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        backButton = (StateButton) rootView.findViewById(R.id.tv_back);
        finishButton = (StateButton) rootView.findViewById(R.id.tv_finish);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only pads narrow the layout, to 60% of the shorter side, so 1080 gives 648. On phones
        // the layout takes the full shorter side and onStart stretches the window.
        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        int dialogWidth = screenWidth;
        if(StaticMethodPack.isPad(getActivity())) {
            dialogWidth -= (int) (screenWidth * 0.4f);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        mainLayout.setLayoutParams(lp);

        // A back press with text in the filter clears it, hides the close icon and restores the
        // full list; only a back press with an empty filter dismisses.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (searchInput.getText().toString().length() > 0) {
                        searchInput.setText("");
                        closeIcon.setVisibility(View.INVISIBLE);
                        adapter.setNewData(groups);
                    }
                    else {
                        dismiss();
                    }

                    return true;
                }
                return false;
            }
            return false;
        });

        adapter = new SelectPermissionAdapter(groups,true);
        adapter.openLoadAnimation();
        adapter.setNotDoAnimationCount(8);
        adapter.setCallBackListener(new SelectPermissionAdapter.OnCallBackListener() {
            @Override
            public void onClickCallBack(BaseViewHolder holder, Permission p) {
            }

        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check skips filtering if a keystroke arrives before the adapter is attached.
                if (recyclerView.getAdapter() != null) {
                    if (searchInput.getText().length() > 0){
                        closeIcon.setVisibility(View.VISIBLE);
                        filteredGroups = new ArrayList<Permission>();
                        for (Permission p : groups) {
                            // Matching is a case-sensitive substring test on the name, so "ab"
                            // matches "cab" but not "AB".
                            if (p.getName().contains(searchInput.getText().toString())) {
                                filteredGroups.add(p);
                            }
                        }
                        adapter.setNewData(filteredGroups);


                    }
                    else {
                        // An empty field shows the full list again; the close icon is hidden by
                        // onCloseClick and the back key, not here.
                        adapter.setNewData(groups);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        closeIcon.setOnClickListener(v -> {
            onCloseClick(v);
        });


        bindClickListeners();

        return rootView;
    }

    private void onCloseClick(View v) {
        searchInput.setText("");
        adapter.setNewData(groups);
        closeIcon.setVisibility(View.INVISIBLE);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });

        finishButton.setOnClickListener(v -> {
            onFinishClick(v);
        });
    }

    /**
     * Dismisses without calling the listener, so the search form keeps its previous group list.
     */
    private void onBackClick(View v) {
        dismiss();
    }

    private void onFinishClick(View v) {

        // A fragment the system recreates has no listener. The listener receives the full list,
        // not the filtered view, so groups hidden by the filter are included.
        if (callBackListener != null)
            callBackListener.onApiCallBack(groups);

        groups = new ArrayList<>();
        groups.clear();
        groups = null;

        dismiss();
    }

    /**
     * Receives the full group list with each entry's selection flag, including entries hidden by
     * the filter.
     */
    public interface OnCallBackListener {
        void onApiCallBack(ArrayList<Permission> list);
    }
}
