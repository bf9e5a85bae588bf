/*
 * Shows a dialog that sets who may see one thread, identified by targetId: everyone, or, when
 * private, chosen groups and people. onCreate fills groupPermissions from the local unit table and
 * starts two chained requests: the group-and-user list fills peoplePermissions, then the thread's
 * comment marks the groups and users it already limits to, sets dataLoaded and reveals the group
 * and people rows. Tapping the public or private row switches a radio-like pair, and the group and
 * people rows open picker dialogs whose results replace the lists. Finish posts the target id,
 * both lists and the public flag, shows the outcome in a prompt and dismisses.
 */
package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sollerio.gtmccloud.message.api.Bean.GetComment.CommentBean;
import com.sollerio.gtmccloud.message.api.Bean.GetCreate.GroupsItem;
import com.sollerio.gtmccloud.message.api.Bean.GetCreate.UsersItem;
import com.sollerio.gtmccloud.message.api.Parser.GetCommentApiParser;
import com.sollerio.gtmccloud.message.api.Parser.GetCreateApiParser;
import com.sollerio.gtmccloud.message.api.Parser.PostChangePermissionApiParser;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.message.module.PromptDialog.PromptDialog;
import com.sollerio.gtmccloud.message.ui.view.SmoothCheckBox;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * targetId arrives through the constructor and is kept in the fragment arguments, so a recreated
 * dialog loads the same thread. A recreated dialog has no callBackListener.
 */
@SuppressLint("ValidFragment")
public class ChangePermissionDialogFragment extends DialogFragment {

    /**
     * Id of the thread whose permissions are edited; it is read back from the arguments in
     * onCreate and turned into a string for the comment request and the post.
     */
    int targetId;

    public interface OnCallBackListener {

        void onApiCallBack(ArrayList<Permission> postPermissions);
    }

    private OnCallBackListener callBackListener;

    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * One entry per local unit, in the order the DAO returns them; its ids are matched against the
     * comment's limitGroups, and the whole list is posted on finish. A picker result replaces the
     * list object.
     */
    ArrayList<Permission> groupPermissions = new ArrayList<>();
    /**
     * One entry per distinct user id from the group-and-user request, sorted by id; it stays empty
     * until that request succeeds.
     */
    ArrayList<Permission> peoplePermissions = new ArrayList<>();

    private SmoothCheckBox publicCheckBox, privateCheckBox;
    private RelativeLayout publicLayout, privateLayout, groupLayout, peopleLayout;
    private TextView publicTitle, privateTitle, publicContent, privateContent, groupTitle, peopleTitle, groupSummary, peopleSummary;
    private ImageView groupIcon, peopleIcon;

    StateButton backButton, finishButton;
    SpinKitView loadingView;

    private GetCreateApiParser createApiParser;

    GetCommentApiParser commentApiParser;

    /**
     * Set only once the comment has loaded and both lists carry its selections; it decides whether
     * the row taps toggle the group and people rows or the loading spinner.
     */
    private boolean dataLoaded = false;

    /**
     * Used by the system when it recreates the fragment; targetId comes back from the arguments.
     */
    public ChangePermissionDialogFragment() {
    }

    /**
     * Storing the id in the arguments as well as the field lets onCreate read it back after the
     * system recreates the fragment through the empty constructor.
     */
    public ChangePermissionDialogFragment(int targetId) {
        this.targetId = targetId;
        Bundle args = new Bundle();
        args.putInt("target_id", targetId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
        // Overwrites the field with the stored argument, so the value from the arguments wins both
        // when created directly and when recreated.
        targetId = requireArguments().getInt("target_id");

        // Every unit starts unselected; selections arrive later from the comment or from a picker.
        List<Table_Unit> units = DBManager.getInstance(getActivity().getApplicationContext()).getUnitDao().loadAll();

        for (Table_Unit unit : units) {
            groupPermissions.add(new Permission(unit.getId(), unit.getTw_name(), false));
        }

        // Loading starts before onCreateView, while only the group list exists; peoplePermissions
        // stays empty until the first request answers.
        loadGroupsAndUsers();
    }

    /**
     * On phones the dialog window is stretched to fill the screen; on devices StaticMethodPack
     * reports as pads it keeps its default size. This runs on each start, once the window exists.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (getActivity() != null) {
            if(!StaticMethodPack.isPad(getActivity())){
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_dialog_select_permission, container, false);

        // A transparent window background lets the inflated layout draw its own edges instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().setOnKeyListener(
                (dialog, keyCode, event) -> {
                    return handleKey(dialog, keyCode, event);
                }
        );

        loadingView = v.findViewById(R.id.iv_loading);

        backButton = v.findViewById(R.id.tv_back);
        finishButton = v.findViewById(R.id.tv_finish);

        loadingView = v.findViewById(R.id.iv_loading);

        publicLayout = v.findViewById(R.id.layout_public);
        privateLayout = v.findViewById(R.id.layout_private);

        publicTitle = publicLayout.findViewById(R.id.tv_title);
        privateTitle = privateLayout.findViewById(R.id.tv_title);

        publicContent = publicLayout.findViewById(R.id.tv_content);
        privateContent = privateLayout.findViewById(R.id.tv_content);

        publicCheckBox = publicLayout.findViewById(R.id.checkbox);
        privateCheckBox = privateLayout.findViewById(R.id.checkbox);

        groupLayout = v.findViewById(R.id.layout_group);
        peopleLayout = v.findViewById(R.id.layout_people);

        groupTitle = groupLayout.findViewById(R.id.tv_title);
        peopleTitle = peopleLayout.findViewById(R.id.tv_title);

        groupSummary = groupLayout.findViewById(R.id.tv_content);
        peopleSummary = peopleLayout.findViewById(R.id.tv_content);

        groupIcon = groupLayout.findViewById(R.id.icon);
        peopleIcon = peopleLayout.findViewById(R.id.icon);

        // setupContent checks the public box, so the lines below must follow it to make private
        // the opening choice; swapping the order would open the dialog on public.
        setupContent();
        bindButtons();

        privateCheckBox.setChecked(true, true);
        publicCheckBox.setChecked(false);

        // The chosen row is made unclickable and the other clickable, so the two rows act as a
        // radio pair; onPublicClick and onPrivateClick swap these flags.
        privateLayout.setClickable(false);
        publicLayout.setClickable(true);

        // Colours are ARGB: 0xFFFFFF has a zero alpha byte and so draws no fill, while 0x446495ED
        // is a partly transparent highlight on the chosen row.
        publicLayout.setBackgroundColor(0xFFFFFF);
        privateLayout.setBackgroundColor(0x446495ED);

        // Taps on the boxes themselves are turned off so that changes go through the row click
        // handlers, which keep boxes, clickability and colours in step.
        publicCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);

        return v;
    }

    /**
     * Acts only on the release of the back key and returns true so that event is consumed; the
     * press and other keys return false and keep their default handling.
     */
    private boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

            dismiss();

            return true;
        } else {

            return false;
        }
    }

    private void bindButtons() {

        backButton.setOnClickListener(this::onBackClick);
        finishButton.setOnClickListener(this::onFinishClick);
    }

    private void onBackClick(View v) {

        dismiss();
    }

    /**
     * Without a network connection the click ends with a toast before anything is hidden or sent.
     */
    private void onFinishClick(View v) {
        if (!StaticMethodPack.isNetworkConnecting(getActivity())){

            T.showShort(getActivity().getApplicationContext(), getActivity().getText(R.string.Message_please_connect_to_internet));

            return;
        }

        // The dialog's own window content is hidden so only the prompt's loading view shows while
        // the request runs; dismiss later removes the fragment itself.
        hideDecorView();

        PromptDialog promptDialog = new PromptDialog(getActivity());
        promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(2000);
        promptDialog.showLoading(getActivity().getResources().getString(R.string.message_post_permission_change));

        // Both lists are sent whatever the public flag is, and the id goes as a string built by
        // concatenation; success and failure each show a prompt message and then dismiss this
        // dialog.
        new PostChangePermissionApiParser("" + targetId, groupPermissions, peoplePermissions, publicCheckBox.isChecked(), new PostChangePermissionApiParser.RequestCallBack() {
            @Override
            public void success() {

                // If the fragment has been detached by the time the answer comes, nothing is shown
                // and dismiss is not called.
                if (getActivity() != null) {
                    if (promptDialog != null) {

                        promptDialog.showSuccess(getActivity().getResources().getString(R.string.message_post_permission_success));

                        dismiss();

                    }
                }
            }

            @Override
            public void fail() {

                if (getActivity() != null) {
                    if (promptDialog != null) {

                        promptDialog.showError(getActivity().getResources().getString(R.string.message_fail));

                        dismiss();
                    }
                }
            }
        }).run();
    }

    /**
     * Fills the fixed texts and icons and wires the row listeners. The group and people summaries
     * start with the no-selection text until refreshGroupSummary and refreshPeopleSummary replace
     * it.
     */
    private void setupContent() {
        publicTitle.setText(getResources().getString(R.string.message_post_permission_public));
        publicContent.setText(getResources().getString(R.string.message_post_permission_public_content));

        privateTitle.setText(getResources().getString(R.string.message_post_permission_private));
        privateContent.setText(getResources().getString(R.string.message_post_permission_private_content));

        publicCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);

        groupTitle.setText(getResources().getString(R.string.message_post_permission_private_group));
        peopleTitle.setText(getResources().getString(R.string.message_post_permission_private_people));

        groupSummary.setText(getResources().getString(R.string.message_post_permission_private_no_select));
        peopleSummary.setText(getResources().getString(R.string.message_post_permission_private_no_select));

        groupIcon.setImageResource(R.drawable.ic_message_man_user);
        peopleIcon.setImageResource(R.drawable.ic_message_multiple_users_silhouette);

        publicLayout.setOnClickListener(this::onPublicClick);
        privateLayout.setOnClickListener(this::onPrivateClick);

        publicCheckBox.setChecked(true);

        groupLayout.setOnClickListener(this::onGroupClick);
        peopleLayout.setOnClickListener(this::onPeopleClick);
    }

    /**
     * Selects public, mirroring onPrivateClick: boxes, clickability and highlight colours swap to
     * the public row.
     */
    private void onPublicClick(View v) {

        publicCheckBox.setChecked(true, true);
        privateCheckBox.setChecked(false);

        publicLayout.setClickable(false);
        privateLayout.setClickable(true);

        publicLayout.setBackgroundColor(0x446495ED);
        privateLayout.setBackgroundColor(0xFFFFFF);

        // Before loading ends the group and people rows are still hidden, so only the spinner is
        // hidden; after loading the rows themselves go, since they matter only for private
        // threads.
        if (dataLoaded) {

            groupLayout.setVisibility(View.INVISIBLE);
            peopleLayout.setVisibility(View.INVISIBLE);
        } else {

            loadingView.setVisibility(View.INVISIBLE);
        }

        publicCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);
    }

    private void onPrivateClick(View v) {

        privateCheckBox.setChecked(true, true);
        publicCheckBox.setChecked(false);

        privateLayout.setClickable(false);
        publicLayout.setClickable(true);

        publicLayout.setBackgroundColor(0xFFFFFF);
        privateLayout.setBackgroundColor(0x446495ED);

        // While data is still loading the spinner reappears in place of the rows; loadComment's
        // success shows the rows later because it checks privateCheckBox.
        if (dataLoaded) {

            groupLayout.setVisibility(View.VISIBLE);
            peopleLayout.setVisibility(View.VISIBLE);
        } else {

            loadingView.setVisibility(View.VISIBLE);
        }

        publicCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);
    }

    /**
     * Any picker already shown under the same tag is removed in the same transaction, so only one
     * group picker is added. The picker gets the current list, and its result replaces the list
     * through setSelectedGroups.
     */
    private void onGroupClick(View v) {

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("select_group_dialog");

        if (prev != null) {

            ft.remove(prev);
        }
        SelectGroupDialogFragment dialogFragment = new SelectGroupDialogFragment(groupPermissions);
        dialogFragment.show(ft, "select_group_dialog");
        // The listener is set right after show, which commits the transaction rather than running
        // the picker at once, so it is in place before the user can act in the picker.
        dialogFragment.setCallBackListener(postPermissions -> setSelectedGroups(postPermissions));
    }

    /**
     * A new list holding the returned Permission objects replaces the field, so the raw list
     * passed in is not kept itself; the summary is then rebuilt.
     */
    private void setSelectedGroups(ArrayList postPermissions) {

        groupPermissions = new ArrayList<>();
        groupPermissions.addAll(postPermissions);
        refreshGroupSummary();
    }

    /**
     * Same pattern as onGroupClick, under its own tag, for the people list.
     */
    private void onPeopleClick(View v) {

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("select_people_dialog");

        if (prev != null) {

            ft.remove(prev);
        }
        SelectPeopleDialogFragment dialogFragment = new SelectPeopleDialogFragment(peoplePermissions);
        dialogFragment.show(ft, "select_people_dialog");
        dialogFragment.setCallBackListener(postPermissions -> setSelectedPeople(postPermissions));
    }

    private void setSelectedPeople(ArrayList postPermissions) {

        peoplePermissions = new ArrayList<>();
        peoplePermissions.addAll(postPermissions);
        refreshPeopleSummary();
    }

    /**
     * Fetches groups with their member users; on success it builds peoplePermissions and chains
     * loadComment, on failure it ends in onLoadFailed.
     */
    private void loadGroupsAndUsers() {

        createApiParser = new GetCreateApiParser();

        createApiParser.setCallBackListener(new GetCreateApiParser.OnCallBackListener() {
            @Override
            public void onSuccess(List<GroupsItem> groups, List<UsersItem> users) {

                // A user in several groups appears once, keyed by id, and the TreeMap orders
                // entries by ascending id; for example groups holding users {5, 2} and {2, 9} give
                // people 2, 5, 9, with the name from the last group seen for id 2.
                TreeMap<Integer, String> peopleTreeMap = new TreeMap<>();

                for (GroupsItem group : groups) {
                    for (UsersItem user : group.getUsers()) {

                        peopleTreeMap.put(user.getId(), user.getName());
                    }
                }
                // Entries are appended to the list created with the field; this request is started
                // only from onCreate.
                for (Map.Entry<Integer, String> m : peopleTreeMap.entrySet()) {

                    peoplePermissions.add(new Permission(m.getKey(), m.getValue(), false));
                }

                // The comment loads only after groups and users, so peoplePermissions is full
                // before limitUsers are matched against it. If either request fails, dataLoaded
                // stays false: the loading view goes and a toast tells of the failure.
                loadComment("" + targetId);
            }

            @Override
            public void failure() {
                onLoadFailed();
            }
        });

        createApiParser.run();
    }

    /**
     * Skipped when the fragment is no longer added, since getActivity and the views are then
     * unavailable. dataLoaded stays false, so later row taps toggle the spinner rather than the
     * rows.
     */
    private void onLoadFailed() {
        if (!isAdded())
            return;
        loadingView.setVisibility(View.INVISIBLE);
        T.showShort(getActivity().getApplicationContext(), getText(R.string.message_fail));
    }

    /**
     * Cancels the pending comment request when the view goes, so its callback does not update
     * views of a dialog being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (commentApiParser != null)
            commentApiParser.cancel();

    }

    /**
     * Loads the thread's comment and its current limits; onSuccess maps them onto the two lists,
     * and delete closes the dialog when the thread no longer exists.
     */
    private void loadComment(String threadId) {

        commentApiParser = new GetCommentApiParser(getActivity(), threadId);
        commentApiParser.setCallBackListener(new GetCommentApiParser.OnCallBackListener() {
            @Override
            public void onSuccess(CommentBean commentBean, List<Integer> limitGroups, List<Integer> limitUsers) {

                if (getActivity() == null) {

                    return;
                }

                // Each limit id selects every entry with that id; ids with no local entry are
                // ignored and repeated ids just select again. With g limit ids and u units the
                // loop makes g times u comparisons.
                for (int groupId : limitGroups) {


                    for (Permission groupPermission : groupPermissions) {

                        if (groupPermission.getId() == groupId) {
                            groupPermission.setSelect(true);
                        }
                    }
                }

                for (int userId : limitUsers) {
                    for (Permission userPermission : peoplePermissions) {
                        if (userPermission.getId() == userId) {

                            userPermission.setSelect(true);
                        }
                    }
                }

                if (getActivity() == null) {
                    return;
                }

                // Summaries are rebuilt before dataLoaded is set and the rows shown, so the rows
                // appear already showing the loaded selections.
                refreshGroupSummary();
                refreshPeopleSummary();

                dataLoaded = true;

                // Rows appear only while private is chosen; under public they stay hidden until
                // onPrivateClick sees dataLoaded.
                if (privateCheckBox != null) {

                    if (privateCheckBox.isChecked()) {

                        groupLayout.setVisibility(View.VISIBLE);
                        peopleLayout.setVisibility(View.VISIBLE);
                    }
                }

                if(loadingView != null){
                    loadingView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void failure() {
                onLoadFailed();
            }

            // Called when the thread has been deleted: a toast tells the user and the dialog
            // closes, unless the activity is finishing.
            @Override
            public void delete() {

                if(!getActivity().isFinishing()){

                    T.showShort(getActivity(), getActivity().getResources().getString(R.string.message_comment_alread_delete));

                    dismiss();
                }
            }
        });

        commentApiParser.run();
    }

    /**
     * Builds the group summary: the first selected name replaces the default label, and each
     * further selection only counts. With A, B and C selected the text is A followed by the 'and'
     * string, ' 2 ' and the 'thing' string; with one selected it is just A; with none it stays the
     * group label.
     */
    private void refreshGroupSummary() {

        //群组

        String groupStr = getActivity().getResources().getString(R.string.message_post_permission_private_group);
        int selectGroupCount = 0;

        for (int i = 0; i < groupPermissions.size(); i++) {

            if (groupPermissions.get(i).isSelect()) {

                selectGroupCount++;

                // Comparing with the label shows whether a name has been taken yet, so the first
                // selected entry sets the text and later ones only add to the count.
                if (groupStr.equals(getResources().getString(R.string.message_post_permission_private_group))) {

                    groupStr = groupPermissions.get(i).getName();
                }
            }
        }

        if (selectGroupCount > 1) {

            groupStr += getResources().getString(R.string.message_post_permission_private_and) + " " + (selectGroupCount - 1) + " " + getResources().getString(R.string.message_post_permission_private_thing);
        }

        groupSummary.setText(groupStr);
    }

    /**
     * Same rule as refreshGroupSummary applied to peoplePermissions, starting from the people
     * label; one selected user gives that user's name, five give the first name plus the 'and'
     * text and 4.
     */
    private void refreshPeopleSummary() {

        //成员

        String peopleStr = getActivity().getResources().getString(R.string.message_post_permission_private_people);

        int selectPeopleCount = 0;

        for (int i = 0; i < peoplePermissions.size(); i++) {

            if (peoplePermissions.get(i).isSelect()) {

                selectPeopleCount++;

                if (peopleStr.equals(getResources().getString(R.string.message_post_permission_private_people))) {

                    peopleStr = peoplePermissions.get(i).getName();
                }
            }
        }

        if (selectPeopleCount > 1) {

            peopleStr += getResources().getString(R.string.message_post_permission_private_and) + " " + (selectPeopleCount - 1) + " " + getResources().getString(R.string.message_post_permission_private_thing);
        }

        peopleSummary.setText(peopleStr);
    }

    /**
     * Hides the whole window content rather than dismissing, so the fragment stays alive for the
     * request callbacks, which call dismiss themselves.
     */
    private void hideDecorView() {

        if (getDialog().getWindow().getDecorView() != null) {
            getDialog().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
    }
}
