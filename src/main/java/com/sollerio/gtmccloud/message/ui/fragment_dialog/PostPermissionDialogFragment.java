/*
 * Shows a dialog where the user picks public or private visibility for a file about to be uploaded
 * and, when private, which groups and people may see it; the choice is then posted on the default
 * EventBus as an UploadFileEvent. onCreate marks every stored unit as a selected group and starts
 * the people request before any view exists. onCreateView and the request's callback can therefore
 * finish in either order, so both check groupsLoaded and null views before the group and people
 * rows replace the loading spinner. Tapping a row opens a child selection dialog, whose callback
 * replaces the matching list and refreshes its summary text.
 */
package com.sollerio.gtmccloud.message.ui.fragment_dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.sollerio.gtmccloud.message.api.Bean.GetCreate.GroupsItem;
import com.sollerio.gtmccloud.message.api.Bean.GetCreate.UsersItem;
import com.sollerio.gtmccloud.message.api.Parser.GetCreateApiParser;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.message.event.UploadFileEvent;
import com.sollerio.gtmccloud.message.ui.view.SmoothCheckBox;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Suppresses the lint check that wants fragments to have a no-argument constructor, since the file
 * data is passed straight into the constructor below.
 */
@SuppressLint("ValidFragment")

public class PostPermissionDialogFragment extends DialogFragment {
    /**
     * Optional: onFinishClicked checks it for null, so the dialog works without a listener.
     */
    private OnCallBackListener callBackListener;
    public void setCallBackListener(OnCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    RelativeLayout mainLayout;

    private RelativeLayout publicLayout;
    private RelativeLayout privateLayout;
    private TextView publicTitle;
    private TextView privateTitle;
    private TextView publicContent;
    private TextView privateContent;
    private SmoothCheckBox publicCheckBox;
    private SmoothCheckBox privateCheckBox;

    private RelativeLayout groupLayout;
    private RelativeLayout peopleLayout;
    private TextView groupTitle;
    private TextView peopleTitle;
    private TextView groupContent;
    private TextView peopleContent;
    private ImageView groupIcon;
    private ImageView peopleIcon;
    private GetCreateApiParser apiParser;
    /**
     * Set only inside the request's onSuccess, which failure also reaches. onCreateView and the
     * two visibility handlers read it to choose between showing the rows or the spinner.
     */
    private boolean groupsLoaded = false;
    /**
     * Holds every unit with its own select flag, not only the chosen ones. onGroupsSelected
     * replaces it with a new list.
     */
    ArrayList<Permission> selectedGroups = new ArrayList<>();
    /**
     * Filled by loadData with every user found, each unselected. onPeopleSelected replaces it.
     */
    ArrayList<Permission> selectedPeople = new ArrayList<>();

    private String fileName;
    private String filePath;
    private ArrayList<String> fileList;
    /**
     * Keeps the file name, path and list unchanged until postUploadEvent puts them into the event.
     */
    public PostPermissionDialogFragment(String fileName, String filePath, ArrayList<String> fileList){
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileList = fileList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,0);
        setCancelable(true);
        // The DAO returns a raw List, so each element is cast to Table_Unit.
        List groupList = DBManager.getInstance(getActivity().getApplicationContext()).getUnitDao().loadAll();
        for(Object object :groupList){
            Table_Unit table_unit = (Table_Unit) object;
            Permission permission = new Permission(table_unit.getId(), table_unit.getTw_name(), false);
            // Every unit starts selected. The first group summary therefore names the first unit
            // and counts the rest.
            permission.setSelect(true);
            selectedGroups.add(permission);
        }
        // Runs before onCreateView, so its callback may fire while the view fields are still null.
        loadData();

    }



    @Override
    public  View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_message_dialog_select_permission, container, false);
        loadingView = v.findViewById(R.id.iv_loading);
        mainLayout = v.findViewById(R.id.main_layout);
        backButton = v.findViewById(R.id.tv_back);
        finishButton = v.findViewById(R.id.tv_finish);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Uses the shorter screen side so the size does not change with rotation. For example, on
        // 1080x1920 the width is 1080 and the dialog gets 1080 - 540 = 540 pixels.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width-(int)(width*0.5f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(p);
        // Lets the back key dismiss the dialog on release; see onDialogKey.
        getDialog().setOnKeyListener(this::onDialogKey);
        publicLayout = v.findViewById(R.id.layout_public);
        privateLayout = v.findViewById(R.id.layout_private);
        // Both rows reuse one layout with the same child ids, so each lookup searches inside its
        // own row, not the whole view.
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
        groupContent = groupLayout.findViewById(R.id.tv_content);
        peopleContent = peopleLayout.findViewById(R.id.tv_content);
        groupIcon = groupLayout.findViewById(R.id.icon);
        peopleIcon = peopleLayout.findViewById(R.id.icon);
        initViews();
        bindButtonListeners();

        // Makes private the starting choice, overriding the public check set in initViews. The
        // chosen row is not clickable and gets the highlight colour, matching onPrivateClicked.
        privateCheckBox.setChecked(true, true);
        publicCheckBox.setChecked(false);
        privateLayout.setClickable(false);
        publicLayout.setClickable(true);
        publicLayout.setBackgroundColor(0x00FFFFFF);
        privateLayout.setBackgroundColor(0x446495ED);
        publicCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);
        // Covers a request that finished before the view existed; its callback could not touch the
        // rows then.
        if(groupsLoaded){
            groupLayout.setVisibility(View.VISIBLE);
            peopleLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    /**
     * Consumes only the back key's ACTION_UP and dismisses. Other keys and actions return false
     * and keep default handling.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    private  void initViews(){
        publicTitle.setText(getResources().getString(R.string.message_post_permission_public));
        publicContent.setText(getResources().getString(R.string.message_post_permission_public_content));
        privateTitle.setText(getResources().getString(R.string.message_post_permission_private));
        privateContent.setText(getResources().getString(R.string.message_post_permission_private_content));
        publicCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);

        groupTitle.setText(getResources().getString(R.string.message_post_permission_private_group));
        peopleTitle.setText(getResources().getString(R.string.message_post_permission_private_people));

        groupContent.setText(getResources().getString(R.string.message_post_permission_private_no_select));
        peopleContent.setText(getResources().getString(R.string.message_post_permission_private_no_select));

        groupIcon.setImageResource(R.drawable.ic_message_man_user);
        peopleIcon.setImageResource(R.drawable.ic_message_multiple_users_silhouette);

        publicLayout.setOnClickListener(this::onPublicClicked);
        privateLayout.setOnClickListener(this::onPrivateClicked);
        // Overridden right after initViews returns, when onCreateView checks private.
        publicCheckBox.setChecked(true);

        groupLayout.setOnClickListener(this::onGroupClicked);
        peopleLayout.setOnClickListener(this::onPeopleClicked);

        // Only the group summary is computed here, because onCreate preselected the groups. People
        // all start unselected, so the placeholder text set above is already correct.
        updateGroupSummary();
    }

    /**
     * The public row becomes checked and non-clickable, and private becomes tappable again.
     * Re-tapping the current choice is impossible because its row is not clickable.
     */
    private void onPublicClicked(View v){
        publicCheckBox.setChecked(true, true);
        privateCheckBox.setChecked(false);
        publicLayout.setClickable(false);
        privateLayout.setClickable(true);
        publicLayout.setBackgroundColor(0x446495ED);
        privateLayout.setBackgroundColor(0x00FFFFFF);
        // After loading, hides the group and people rows. Before loading, hides the spinner, so
        // the rows stay hidden when onSuccess later checks the private box.
        if(groupsLoaded){
            groupLayout.setVisibility(View.INVISIBLE);
            peopleLayout.setVisibility(View.INVISIBLE);

        }else
            loadingView.setVisibility(View.INVISIBLE);
        publicCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);
    }

    /**
     * Mirror of onPublicClicked. It shows the rows if loaded, otherwise the spinner, which
     * onSuccess hides when the request ends.
     */
    private void onPrivateClicked(View v){
        privateCheckBox.setChecked(true, true);
        publicCheckBox.setChecked(false);
        privateLayout.setClickable(false);
        publicLayout.setClickable(true);
        publicLayout.setBackgroundColor(0x00FFFFFF);
        privateLayout.setBackgroundColor(0x446495ED);
        if(groupsLoaded){
            groupLayout.setVisibility(View.VISIBLE);
            peopleLayout.setVisibility(View.VISIBLE);
        } else
            loadingView.setVisibility(View.VISIBLE);
        publicCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);
    }

    /**
     * Removes any earlier dialog under the same tag in this transaction before showing a new one.
     * The current list is passed in, and the result returns through onGroupsSelected.
     */
    private void onGroupClicked(View v){
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("select_group_dialog");
        if(prev != null){
            fragmentTransaction.remove(prev);
        }
        SelectGroupDialogFragment selectGroupDialog = new SelectGroupDialogFragment(selectedGroups);
        selectGroupDialog.show(fragmentTransaction, "select_group_dialog");
        selectGroupDialog.setCallBackListener(this::onGroupsSelected);
    }

    /**
     * Swaps in a fresh list copied from the child's result, then rebuilds the summary from the new
     * flags.
     */
    private void onGroupsSelected(ArrayList groups){
        selectedGroups = new ArrayList<Permission>();
        selectedGroups.addAll(groups);
        updateGroupSummary();
    }

    private void onPeopleClicked(View v){
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("select_people_dialog");
        if(prev != null){
            fragmentTransaction.remove(prev);
        }
        SelectPeopleDialogFragment selectPeopleDialog = new SelectPeopleDialogFragment(selectedPeople);
        selectPeopleDialog.show(fragmentTransaction, "select_people_dialog");
        selectPeopleDialog.setCallBackListener(this::onPeopleSelected);
    }

    /**
     * Same pattern as onGroupsSelected, for people.
     */
    private void onPeopleSelected(ArrayList people){
        selectedPeople = new ArrayList<Permission>();
        selectedPeople.addAll(people);
        updatePeopleSummary();
    }

    private void loadData(){
        apiParser = new GetCreateApiParser();
        apiParser.setCallBackListener(new GetCreateApiParser.OnCallBackListener() {
            @Override
            public void onSuccess(List<GroupsItem> groups, List<UsersItem> users) {
                // Keyed by user id, so a user in several groups is added once, keeping the last
                // name seen. Entries iterate in ascending id order.
                TreeMap handledPeople = new TreeMap();
                for(GroupsItem group: groups){
                    // Only groups whose getAppPublic() is 0 add their users.
                    if(group.getAppPublic()==0){
                        for(UsersItem user: group.getUsers()){
                            handledPeople.put(user.getId(), user.getName());
                        }
                    }
                }

                for(Object o : handledPeople.entrySet()){
                    Map.Entry entry = (Map.Entry) o;
                    // The raw TreeMap yields Object keys. The cast unboxes the key to int for the
                    // Permission constructor.
                    selectedPeople.add(new Permission((int)entry.getKey(), (String) entry.getValue(),false));
                }
                groupsLoaded = true;
                // A null privateCheckBox means the view is not built yet. onCreateView then shows
                // the rows itself, because groupsLoaded is now true.
                if(privateCheckBox!=null &&privateCheckBox.isChecked()){
                    groupLayout.setVisibility(View.VISIBLE);
                    peopleLayout.setVisibility(View.VISIBLE);
                }
                if(loadingView != null)
                    loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void failure() {
                // A detached fragment has no activity for the toast or text lookup, so the failure
                // is dropped.
                if(getActivity() == null)
                    return;
                // The rows are still usable without people, so the spinner gives way to them as
                // after an empty answer.
                onSuccess(new ArrayList<>(), new ArrayList<>());
                T.showShort(getActivity().getApplicationContext(), getText(R.string.message_fail));
            }
        });
        apiParser.run();
    }

    private void onBackClicked(View v){
        dismiss();
    }

    StateButton backButton;
    StateButton finishButton;
    SpinKitView loadingView;
    private void bindButtonListeners() {

        backButton.setOnClickListener(this::onBackClicked);
        finishButton.setOnClickListener(this::onFinishClicked);
    }

    /**
     * With no connection it only shows a toast and the dialog stays open. Otherwise the listener
     * is notified before the event is posted, and the dialog dismisses last.
     */
    private void onFinishClicked(View v){
        if(!StaticMethodPack.isNetworkConnecting(getActivity())){
            T.showShort(getActivity().getApplicationContext(), getActivity().getText(R.string.Message_please_connect_to_internet));
        } else{
            if(callBackListener!=null)
                callBackListener.onApiCallBack();
            postUploadEvent(fileName, filePath, fileList,selectedGroups, selectedPeople);
            dismiss();
        }
    }
    private void postUploadEvent(String fileName,
                                 String filePath,
                                 ArrayList<String> fileList,
                                 ArrayList<Permission> selectedGroups,
                                 ArrayList<Permission> selectedPeople){
        // The lists travel with every entry and its select flag, so receivers must filter by
        // isSelect. The boolean is the public checkbox state.
        EventBus.getDefault().post(new UploadFileEvent(fileName,filePath,fileList, selectedGroups, selectedPeople, publicCheckBox.isChecked()));

    }

    /**
     * The first selected name replaces the placeholder, and later selected entries only add to the
     * count. For example, with A, B and C selected, sum is 3, giving A + "and" text + " 2 " +
     * "thing" text. One selection shows just its name, and none keeps the placeholder.
     */
    private void updateGroupSummary(){
        String groupSummary = getResources().getString(R.string.message_post_permission_private_no_select);
        int sum = 0;
        for(int i =0; i<selectedGroups.size();i++){
            if(selectedGroups.get(i).isSelect()){
                sum++;
                if(groupSummary.equals(getResources().getString(R.string.message_post_permission_private_no_select) ))
                    groupSummary = selectedGroups.get(i).getName();
            }

        }
        if(sum>1){
            groupSummary = groupSummary
                    +getResources().getString(R.string.message_post_permission_private_and)
                    +" "+(sum-1)+" "
                    +getResources().getString(R.string.message_post_permission_private_thing);
        }

        groupContent.setText(groupSummary);
    }
    /**
     * Same logic as updateGroupSummary over selectedPeople.
     */
    private void updatePeopleSummary(){
        String peopleSummary = getResources().getString(R.string.message_post_permission_private_no_select);
        int sum = 0;
        for(int i =0; i<selectedPeople.size();i++){
            if(selectedPeople.get(i).isSelect()){
                sum++;
                if(peopleSummary.equals(getResources().getString(R.string.message_post_permission_private_no_select) ))
                    peopleSummary = selectedPeople.get(i).getName();
            }

        }
        if(sum>1){
            peopleSummary = peopleSummary
                    +getResources().getString(R.string.message_post_permission_private_and)
                    +" "+(sum-1)+" "
                    +getResources().getString(R.string.message_post_permission_private_thing);
        }
        peopleContent.setText(peopleSummary);
    }



    /**
     * Called from onFinishClicked only when a connection exists, just before the upload event is
     * posted.
     */
    public interface OnCallBackListener{
        void onApiCallBack();
    }
}
