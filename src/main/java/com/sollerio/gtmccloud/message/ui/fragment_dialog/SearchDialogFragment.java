/*
 * Shows a modal search form for messages with a keyword field, group and people pickers, a status
 * popup and start and end date pickers, and hands the choices to a listener when search is tapped.
 * Constructor arguments seed the state. onCreate fills an empty group list from the local unit
 * table and starts a network load of people, and onCreateView binds the views and writes the
 * current state into them. Child dialogs replace the group and people lists, while the status and
 * date pickers write their fields directly.
 */
package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Unit;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.api.Bean.GetCreate.GroupsItem;
import com.sollerio.gtmccloud.message.api.Bean.GetCreate.UsersItem;
import com.sollerio.gtmccloud.message.api.Parser.GetCreateApiParser;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.message.ui.popView.StatusPopupView;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.sollerio.gtmccloud.widget.HideUtil;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class SearchDialogFragment extends DialogFragment {
    EditText searchInput;
    TextView groupView;
    TextView peopleView;
    TextView statusView;
    TextView startDateView;
    TextView endDateView;
    RelativeLayout mainLayout;
    SpinKitView loadingView;
    ImageView peopleIcon;
    RelativeLayout containerLayout;
    StateButton clearButton;
    StateButton searchButton;

    /**
     * Each Permission carries an id, a name and a selected flag; the list keeps every candidate
     * group, and only entries with the flag set count as chosen.
     */
    ArrayList<Permission> selectedGroups = new ArrayList<>();
    ArrayList<Permission> selectedPeople = new ArrayList<>();
    /**
     * The dates hold yyyy-MM-dd text built by the pickers; null means not yet chosen, and clear
     * sets them to empty strings.
     */
    String keyword,startDate, endDate;
    /**
     * Stored as the picker position plus one, and onCreateView shows label status - 1, so a stored
     * 3 shows the third label of R.array.message_status.
     */
    int status;

    private OnCallBackListener callBackListener;

    GetCreateApiParser apiParser;

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @SuppressLint("ValidFragment")
    public SearchDialogFragment(String keyword, ArrayList<Permission> selectedGroups, ArrayList<Permission> selectedPeople, String startDate, String endDate, int status) {
        if(keyword != null)
            this.keyword = keyword;
        if(selectedGroups != null)
            this.selectedGroups = selectedGroups;
        if(selectedPeople != null)
            this.selectedPeople = selectedPeople;
        if(startDate != null)
            this.startDate = startDate;
        if(endDate != null)
            this.endDate = endDate;
        this.status = status;
    }

    /**
     * Used by the system when it recreates the fragment.
     */
    public SearchDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);

        // The first search gets every unit in the local database, unselected; later ones get back
        // the list the last search returned, which already holds them.
        DBManager mDbManager = DBManager.getInstance(getActivity().getApplicationContext());
        List<Table_Unit> dbUnitList = mDbManager.getUnitDao().loadAll();
        if (selectedGroups.isEmpty()) for(Table_Unit u : dbUnitList) {
            selectedGroups.add(new Permission(u.getId().longValue(), u.getTw_name(), false));
        }
        // loadPeople starts before any view exists, which is why its callbacks null-check the
        // views.
        loadPeople();
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        if (getActivity() == null || StaticMethodPack.isPad(getActivity()) ){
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
        View rootView = inflater.inflate(R.layout.fragment_message_search, container, false);

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        searchInput = (EditText) rootView.findViewById(R.id.ed_search);
        groupView = (TextView) rootView.findViewById(R.id.ed_group);
        peopleView = (TextView) rootView.findViewById(R.id.ed_people);
        statusView = (TextView) rootView.findViewById(R.id.ed_status);
        startDateView = (TextView) rootView.findViewById(R.id.ed_start_date);
        endDateView = (TextView) rootView.findViewById(R.id.ed_end_date);
        mainLayout = (RelativeLayout) rootView.findViewById(R.id.main_layout);
        loadingView = (SpinKitView) rootView.findViewById(R.id.iv_loading);
        peopleIcon = (ImageView) rootView.findViewById(R.id.iv_people);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.container_layout);
        clearButton = (StateButton) rootView.findViewById(R.id.tv_clear);
        searchButton = (StateButton) rootView.findViewById(R.id.tv_search);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The shorter side is used so the width is the same in portrait and landscape. For
        // example, 1080x1920 gives 1080 - 108 = 972 pixels on a phone and 1080 - 324 = 756 on a
        // pad.
        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        int dialogWidth = screenWidth;
        if(StaticMethodPack.isPad(getActivity())) {
            dialogWidth -= (int) (screenWidth * 0.3f);
        }
        else {
            dialogWidth -= (int) (screenWidth * 0.1f);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        mainLayout.setLayoutParams(lp);

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if(keyword != null) {
            searchInput.setText(keyword);
        }
        refreshGroupText();
        refreshPeopleText();
        // The status maps to array index status - 1, so 0 skips this and the status view keeps its
        // layout text.
        if(status != 0) {
            String[] statusList = getActivity().getResources().getStringArray(R.array.message_status);
            statusView.setText(statusList[status - 1]);
        }
        if(startDate != null)
            startDateView.setText(startDate);
        if(endDate != null)
            endDateView.setText(endDate);

        // Only ACTION_UP dismisses and is consumed, so one back press dismisses once; the down
        // event passes on unconsumed.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return false;
            }
            return false;
        });

        bindClickListeners();

        // Tapping the surrounding container hides the soft keyboard.
        containerLayout.setOnClickListener(v -> {
            hideKeyboard(v);
        });

        return rootView;
    }

    private void hideKeyboard(View v) {
        HideUtil.hideSoftKeyboard(getActivity());
    }

    private void bindClickListeners() {
        clearButton.setOnClickListener(v -> {
            onClearClick(v);
        });

        searchButton.setOnClickListener(v -> {
            onSearchClick(v);
        });

        groupView.setOnClickListener(v -> {
            onGroupClick(v);
        });

        peopleView.setOnClickListener(v -> {
            onPeopleClick(v);
        });

        statusView.setOnClickListener(v -> {
            onStatusClick(v);
        });

        startDateView.setOnClickListener(v -> {
            onStartDateClick(v);
        });

        endDateView.setOnClickListener(v -> {
            onEndDateClick(v);
        });
    }

    /**
     * Resets the views to their placeholder texts. Selection flags are cleared in place, so both
     * lists keep every entry for the next pick.
     */
    private void onClearClick(View v) {
        searchInput.setText("");

        groupView.setText(getString(R.string.message_post_permission_private_group));
        peopleView.setText(getString(R.string.message_post_permission_private_people));
        statusView.setText(getString(R.string.message_post_permission_private_status));

        for (Permission p: selectedGroups) {
            p.setSelect(false);
        }
        for (Permission p: selectedPeople) {
            p.setSelect(false);
        }

        startDateView.setText(getString(R.string.message_search_start_select));
        endDateView.setText(getString(R.string.message_search_end_select));

        // The keyword field is reset here, but onSearchClick reads the text field, which was
        // already emptied above.
        keyword = "";
        startDate = "";
        endDate = "";
        status = 0;
    }

    /**
     * The keyword comes from the text field rather than the keyword field, so text typed after
     * opening is picked up. Dismissal follows even when no listener is set.
     */
    private void onSearchClick(View v) {
        if (callBackListener != null) {
            callBackListener.onApiCallBack(searchInput.getText().toString(), selectedGroups, selectedPeople, startDate, endDate, status);
        }
        dismiss();
    }

    private void onGroupClick(View v) {
        // Any dialog still under the same tag is removed in the same transaction that adds the new
        // one, so this path leaves one group picker attached.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("select_group_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        SelectGroupDialogFragment selectGroupDialog = new SelectGroupDialogFragment(selectedGroups);
        selectGroupDialog.show(ft, "select_group_dialog");

        // Setting the listener after show() still takes effect, because the transaction commits
        // later and finish can only be tapped once the picker is showing.
        selectGroupDialog.setCallBackListener(arrayList -> {
            updateGroups(arrayList);
        });
    }

    /**
     * A fresh list replaces the old one, so later changes to the child dialog's list do not reach
     * it, although both lists hold the same Permission objects.
     */
    private void updateGroups(ArrayList arrayList) {
        selectedGroups = new ArrayList<Permission>();
        selectedGroups.addAll(arrayList);
        refreshGroupText();
    }

    private void onPeopleClick(View v) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("select_people_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        SelectPeopleDialogFragment selectPeopleDialog = new SelectPeopleDialogFragment(selectedPeople);
        selectPeopleDialog.show(ft, "select_people_dialog");

        selectPeopleDialog.setCallBackListener(arrayList -> {
            updatePeople(arrayList);
        });
    }

    private void updatePeople(ArrayList arrayList) {
        selectedPeople = new ArrayList<Permission>();
        selectedPeople.addAll(arrayList);
        refreshPeopleText();
    }

    private void onStatusClick(View v) {
        StatusPopupView popup = (StatusPopupView) new StatusPopupView(getActivity())
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(statusView);

        popup.setClickListener(position -> {
            setStatus(position);
        });
        popup.autoPosition(Auto.UP_AND_DOWN);
        popup.calBar(true);
        popup.setThroughEvent(false, true);
        popup.show();
    }

    /**
     * The position is the 0-based index of the tapped row; for example, position 2 shows the third
     * label and stores 3.
     */
    private void setStatus(int position) {
        String[] statusList = getActivity().getResources().getStringArray(R.array.message_status);
        statusView.setText(statusList[position]);
        // status is 1-based; 0 means no status selected
        status = position + 1;
    }

    private void onStartDateClick(View v) {
        // The picker opens on today's date each time, not on a previously chosen date.
        Calendar now = Calendar.getInstance();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> onStartDatePicked(view, year, monthOfYear, dayOfMonth),
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setThemeDark(false);

        datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    private void onStartDatePicked(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is 0-based, so 1 is added, and both month and day are zero-padded: month 0
        // and day 5 give -01-05 after the year.
        startDate = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
        startDateView.setText(startDate);
    }

    private void onEndDateClick(View v) {
        Calendar now = Calendar.getInstance();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> onEndDatePicked(view, year, monthOfYear, dayOfMonth),
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)

        );
        datePickerDialog.setThemeDark(false);
        datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    private void onEndDatePicked(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Uses the same yyyy-MM-dd format as onStartDatePicked, so both dates reach the listener
        // in one shape.
        endDate = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
        endDateView.setText(endDate);
    }

    private void loadPeople() {
        apiParser = new GetCreateApiParser();
        apiParser.setCallBackListener(new GetCreateApiParser.OnCallBackListener() {
            @Override
            public void onSuccess(List<GroupsItem> groupList, List<UsersItem> userList) {
                // Users are keyed by id across all groups, so someone in several groups is added
                // once, with the name from the last group seen.
                Map<Integer, String> map = new HashMap<>();
                for(GroupsItem item : groupList) {
                    for(UsersItem u : item.getUsers()) {
                        map.put(u.getId(), u.getName());
                    }
                }
                // HashMap iteration order is unspecified, so people are appended in no particular
                // order, all unselected; a later search already holds them from the last one.
                Iterator entries = map.entrySet().iterator();
                // listed is fixed before the loop, so a list that already has entries gets no
                // additions. The people text needs no refresh here, because anything added is
                // unselected.
                boolean listed = !selectedPeople.isEmpty();
                while (entries.hasNext() && !listed) {
                    Map.Entry entry = (Map.Entry) entries.next();

                    selectedPeople.add(new Permission((Integer)entry.getKey(), (String)entry.getValue(), false));
                }

                // The views are null if this runs before onCreateView has bound them.
                if (loadingView != null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }

                if (peopleIcon != null) {
                    peopleIcon.setVisibility(View.VISIBLE);
                }

                if (peopleView != null) {
                    peopleView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure() {
                // The search works without people, so only the spinner goes.
                if (loadingView != null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }
                // getActivity is null once the fragment is detached, and in that case no toast is
                // shown.
                if (getActivity() != null) {
                    T.showShort(getActivity().getApplicationContext(), getText(R.string.message_fail));
                }
            }
        });
        apiParser.run();
    }

    /**
     * Shows the first selected group's name and, with more picks, appends the and-text, the
     * remaining count and the unit text. For example, with A, B and C selected the text is A +
     * and-text + " 2 " + unit text; with none selected the no-select text stays.
     */
    private void refreshGroupText() {

        int size = 0;
        String finalText = getResources().getString(R.string.message_post_permission_private_no_select);
        for (int i = 0; i < selectedGroups.size(); i++) {
            if (selectedGroups.get(i).isSelect()) {
                size++;

                // Comparing with the placeholder shows whether a name has been taken yet, so only
                // the first selected name is kept.
                if (finalText.equals(getResources().getString(R.string.message_post_permission_private_no_select))) {
                    finalText = selectedGroups.get(i).getName();
                }
            }
        }

        if (size > 1) {
            finalText = finalText + getResources().getString(R.string.message_post_permission_private_and) + " " + (size-1) + " " + getResources().getString(R.string.message_post_permission_private_thing);
        }

        groupView.setText(finalText);
    }

    /**
     * Applies the same rule as refreshGroupText to selectedPeople.
     */
    private void refreshPeopleText() {
        int size = 0;
        String finalText = getResources().getString(R.string.message_post_permission_private_no_select);
        for (int i = 0; i < selectedPeople.size(); i++) {
            if (selectedPeople.get(i).isSelect()) {
                size++;

                if (finalText.equals(getResources().getString(R.string.message_post_permission_private_no_select))) {
                    finalText = selectedPeople.get(i).getName();
                }
            }
        }

        if (size > 1) {
            finalText = finalText + getResources().getString(R.string.message_post_permission_private_and) + " " + (size-1) + " " + getResources().getString(R.string.message_post_permission_private_thing);
        }
        peopleView.setText(finalText);
    }

    /**
     * Receives the typed keyword, the full group and people lists with their selection flags, the
     * two date strings, and the 1-based status (0 for none).
     */
    public interface OnCallBackListener {
        void onApiCallBack(String keyword, ArrayList<Permission> groupArray, ArrayList<Permission> peopleArray, String startDate, String endDate, int status);
    }
}
