/*
 * Lets the user choose who can see a post, either public or private to chosen groups and people,
 * and then publishes an UploadFileEvent carrying the subject, message, file paths, both permission
 * lists and the public flag. onCreate reads the arguments and starts a network request whose
 * callback fills the people list from non-public groups. initTexts, which runs after the enter
 * animation, fills the group list from local database units. Tapping the group or people row opens
 * PostArticleSelectContentFragment for a result, and onFragmentResult stores the returned list and
 * rewrites that row's summary. Next checks the network, posts the event and pops back to
 * HomeFragment.
 */
package com.sollerio.gtmccloud.message.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sollerio.gtmccloud.Database.DBManager;
import com.sollerio.gtmccloud.Database.Table_Unit;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.api.Bean.GetCreate.GroupsItem;
import com.sollerio.gtmccloud.message.api.Bean.GetCreate.UsersItem;
import com.sollerio.gtmccloud.message.api.Parser.GetCreateApiParser;
import com.sollerio.gtmccloud.message.base.BaseSwipeBackFragment;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.message.event.UploadFileEvent;
import com.sollerio.gtmccloud.message.ui.view.SmoothCheckBox;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class PostArticleSelectFragment extends BaseSwipeBackFragment {
    private String subject;
    private String message;
    /**
     * File paths from the arguments; these are what onNextClick puts in the posted event.
     */
    private ArrayList<String> pathArray;

    private GetCreateApiParser apiParser;

    StateButton backButton;
    StateButton nextButton;

    SpinKitView loadingView;

    private RelativeLayout publicLayout;
    private  RelativeLayout privateLayout;
    private SmoothCheckBox publicCheckBox;
    private SmoothCheckBox privateCheckBox;
    private TextView publicTitle;
    private TextView privateTitle;
    private TextView publicContent;
    private TextView privateContent;

    private RelativeLayout groupLayout;
    private RelativeLayout peopleLayout;
    private ImageView groupIcon;
    private ImageView peopleIcon;
    private TextView groupTitle;
    private TextView peopleTitle;
    private TextView groupContent;
    private TextView peopleContent;



    /**
     * Codes sent to PostArticleSelectContentFragment, which treats 100 as group mode and any other
     * code as people mode; onFragmentResult tells the two results apart by the same codes.
     */
    int groupRequestCode = 100;
    int peopleRequestCode = 101;

    ArrayList<String> pathList = new ArrayList<>();

    /**
     * Set by the request callback on both success and failure; the public and private handlers use
     * it to choose between toggling the group and people rows or toggling the loading spinner.
     */
    private boolean groupsLoaded = false;

    /**
     * Groups are filled from local units and people from the network answer; each is replaced by
     * the list returned from its selection page, and onNextClick posts both whichever mode is
     * chosen.
     */
    ArrayList<Permission> groupPermissions = new ArrayList<>();
    ArrayList<Permission> peoplePermissions = new ArrayList<>();

    public static PostArticleSelectFragment newInstance(String subject, String message, ArrayList<String> pathArray){
        PostArticleSelectFragment fragment = new PostArticleSelectFragment();
        Bundle args = new Bundle();
        args.putString("subject", subject);
        args.putString("message", message);
        args.putStringArrayList("pathArray", pathArray);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            subject = args.getString("subject");
            message = args.getString("message");
            pathArray = args.getStringArrayList("pathArray");
            // The request starts before any view exists, which is why its callback checks the
            // views for null before touching them.
            loadGroups();

        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The summary starts as the no-selection text and takes the first selected name; further
        // selections append a count of the rest.
        String content = getResources().getString(R.string.message_post_permission_private_no_select);
        int count = 0;
        if(requestCode == groupRequestCode && resultCode == RESULT_OK) {
            // Replaces the stored list with the edited one, so reopening the page starts from the
            // user's last choices.
            groupPermissions = data.getParcelableArrayList("DATA");
            if(groupPermissions != null) {
                for (int i = 0; i < groupPermissions.size(); i++) {
                    if (groupPermissions.get(i).isSelect()) {
                        count++;
                        if (content.equals(getResources().getString(R.string.message_post_permission_private_no_select)))
                            content = groupPermissions.get(i).getName();
                    }
                }
                // Example: with A, B and C selected the row reads A, then the and-text, then 2,
                // then the thing-text; with one selection it reads just that name.
                if(count > 1)
                    content += getResources().getString(R.string.message_post_permission_private_and) + " " + (count - 1) + " " + getResources().getString(R.string.message_post_permission_private_thing);
                groupContent.setText(content);
            }
        }else if(requestCode == peopleRequestCode && resultCode == RESULT_OK){
            // Same summary rule as for groups, written to the people row.
            peoplePermissions = data.getParcelableArrayList("DATA");
            if(peoplePermissions != null) {
                for (int i = 0; i < peoplePermissions.size(); i++) {
                    if (peoplePermissions.get(i).isSelect()) {
                        count++;
                        if (content.equals(getResources().getString(R.string.message_post_permission_private_no_select)))
                            content = peoplePermissions.get(i).getName();

                    }
                }
                if(count > 1)
                    content += getResources().getString(R.string.message_post_permission_private_and) + " " + (count - 1) + " " + getResources().getString(R.string.message_post_permission_private_thing);
                peopleContent.setText(content);
            }

        }
    }

    private void bindClicks(){
        backButton.setOnClickListener(v -> onBackClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));
    }

    private void onBackClick(View v){
        _mActivity.onBackPressed();
    }

    private void onNextClick(View v){
        // Without a connection a toast is shown and the page stays open with nothing posted.
        if(!StaticMethodPack.isNetworkConnecting(_mActivity)){
            T.showShort(_mActivity.getApplicationContext(), _mActivity.getText(R.string.Message_please_connect_to_internet));
            return;
        }
        postEvent(subject, message, pathArray, groupPermissions, peoplePermissions);
        // With false, every page above HomeFragment is popped but HomeFragment itself stays.
        popTo(HomeFragment.class, false);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message_select_permission, container, false);

        loadingView = (SpinKitView) view.findViewById(R.id.iv_loading);

        publicLayout = (RelativeLayout) view.findViewById(R.id.layout_public);
        privateLayout = (RelativeLayout) view.findViewById(R.id.layout_private);
        // All four rows reuse the same child ids, so each lookup is scoped to its own row layout.
        publicTitle = (TextView) publicLayout.findViewById(R.id.tv_title);
        privateTitle = (TextView) privateLayout.findViewById(R.id.tv_title);
        publicContent = (TextView) publicLayout.findViewById(R.id.tv_content);
        privateContent = (TextView) privateLayout.findViewById(R.id.tv_content);
        publicCheckBox = (SmoothCheckBox) publicLayout.findViewById(R.id.checkbox);
        privateCheckBox = (SmoothCheckBox) privateLayout.findViewById(R.id.checkbox);

        groupLayout = (RelativeLayout) view.findViewById(R.id.layout_group);
        peopleLayout = (RelativeLayout) view.findViewById(R.id.layout_people);
        groupTitle = (TextView) groupLayout.findViewById(R.id.tv_title);
        peopleTitle = (TextView) peopleLayout.findViewById(R.id.tv_title);
        groupContent = (TextView) groupLayout.findViewById(R.id.tv_content);
        peopleContent = (TextView) peopleLayout.findViewById(R.id.tv_content);
        groupIcon = (ImageView) groupLayout.findViewById(R.id.icon);
        peopleIcon = (ImageView) peopleLayout.findViewById(R.id.icon);

        backButton = (StateButton)view.findViewById(R.id.tv_back);
        nextButton = (StateButton) view.findViewById(R.id.tv_next);

        bindClicks();

        return attachToSwipeBack(view);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Texts, listeners, the default public choice and the group list are all set up only after
        // the enter animation ends.
        initTexts();

    }

    private void initTexts(){
        publicTitle.setText(getResources().getString(R.string.message_post_permission_public));
        publicContent.setText(getResources().getString(R.string.message_post_permission_public_content));
        privateTitle.setText(getResources().getString(R.string.message_post_permission_private));
        privateContent.setText(getResources().getString(R.string.message_post_permission_private_content));

        // The check boxes can't be tapped directly; choices go through the row listeners, which
        // keep the two boxes opposite.
        publicCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);

        groupTitle.setText(getResources().getString(R.string.message_post_permission_private_group));
        peopleTitle.setText(getResources().getString(R.string.message_post_permission_private_people));
        groupContent.setText(getResources().getString(R.string.message_post_permission_private_no_select));
        peopleContent.setText(getResources().getString(R.string.message_post_permission_private_no_select));
        groupIcon.setImageResource(R.drawable.ic_message_man_user);
        peopleIcon.setImageResource(R.drawable.ic_message_multiple_users_silhouette);

        publicLayout.setOnClickListener(v -> onPublicClick(v));
        privateLayout.setOnClickListener(v -> onPrivateClick(v));
        // Public is the choice at start.
        publicCheckBox.setChecked(true);
        groupLayout.setOnClickListener(v -> onGroupClick(v));
        peopleLayout.setOnClickListener(v -> onPeopleClick(v));


        // every unit from the local database starts out selected
        List<Table_Unit> units = DBManager.getInstance(getActivity().getApplicationContext()).getUnitDao().loadAll();
        for(Table_Unit u : units){
            Permission permission = new Permission(u.getId(), u.getTw_name(), false);
            permission.setSelect(true);
            groupPermissions.add(permission);
        }

        // Same summary rule as in onFragmentResult; with e.g. 4 units, all selected, the row reads
        // the first unit's name, the and-text, 3 and the thing-text.
        String content = getResources().getString(R.string.message_post_permission_private_no_select);
        int count = 0;
        for (int i = 0; i < groupPermissions.size(); i++) {
            if (groupPermissions.get(i).isSelect()) {
                count++;
                if (content.equals(getResources().getString(R.string.message_post_permission_private_no_select)))
                    content = groupPermissions.get(i).getName();
            }
        }
        if(count > 1)
            content += getResources().getString(R.string.message_post_permission_private_and) + " " + (count - 1) + " " + getResources().getString(R.string.message_post_permission_private_thing);
        groupContent.setText(content);

    }

    /**
     * Choosing public unchecks private, makes the public row unclickable so a second tap does
     * nothing, tints it with a partly transparent colour and clears the other row to fully
     * transparent.
     */
    private void onPublicClick(View v){
        publicCheckBox.setChecked(true, true);
        privateCheckBox.setChecked(false);
        publicLayout.setClickable(false);
        privateLayout.setClickable(true);
        publicLayout.setBackgroundColor(0x446495ED);
        privateLayout.setBackgroundColor(0x00FFFFFF);
        // Once loading is done the group and people rows are hidden; before that only the spinner
        // is hidden, and the callback later shows the rows only if private is checked.
        if(groupsLoaded) {
            groupLayout.setVisibility(View.INVISIBLE);
            peopleLayout.setVisibility(View.INVISIBLE);
        }else{
            loadingView.setVisibility(View.INVISIBLE);
        }
        publicCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);

    }

    /**
     * Mirror of onPublicClick: private becomes checked and tinted, and either the loaded rows or,
     * while still loading, the spinner become visible.
     */
    private void onPrivateClick(View v){
        privateCheckBox.setChecked(true, true);
        publicCheckBox.setChecked(false);
        privateLayout.setClickable(false);
        publicLayout.setClickable(true);
        publicLayout.setBackgroundColor(0x00FFFFFF);
        privateLayout.setBackgroundColor(0x446495ED);
        if(groupsLoaded) {
            groupLayout.setVisibility(View.VISIBLE);
            peopleLayout.setVisibility(View.VISIBLE);
        }else{
            loadingView.setVisibility(View.VISIBLE);
        }
        publicCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);

    }

    private void onGroupClick(View v){
        // Passes the current list so the selection page opens with the present choices; the edited
        // list returns through onFragmentResult under groupRequestCode.
        startForResult(PostArticleSelectContentFragment.newInstance(groupRequestCode, groupPermissions),groupRequestCode);
    }

    private void onPeopleClick(View v){
        startForResult(PostArticleSelectContentFragment.newInstance(peopleRequestCode, peoplePermissions),peopleRequestCode);
    }


    private void loadGroups(){
        apiParser = new GetCreateApiParser();
        apiParser.setCallBackListener(new GetCreateApiParser.OnCallBackListener() {
            @Override
            public void onSuccess(List<GroupsItem> groupsItems, List<UsersItem> usersItems) {
                // A null activity means the fragment is no longer attached, so the answer is
                // dropped.
                if(getActivity() == null)
                    return;
                // collect the users of all non-public groups, sorted and deduplicated by id
                TreeMap<Integer, String> peoples = new TreeMap<>();
                for (GroupsItem g : groupsItems){
                    if(g.getAppPublic() == 0) {
                        for (UsersItem u : g.getUsers()) {
                            // A user who appears in several non-public groups is stored once,
                            // keeping the name from the last group seen, and the entries come out
                            // in ascending id order.
                            peoples.put(u.getId(), u.getName());
                        }

                    }
                }
                for(Map.Entry<Integer, String> entry: peoples.entrySet()){
                    // People start unselected, unlike the groups built from local units.
                    peoplePermissions.add(new Permission(entry.getKey(), entry.getValue(), false));
                }
                groupsLoaded = true;
                // If private is not chosen yet, the rows stay as they are until onPrivateClick
                // shows them, which it now does because groupsLoaded is true.
                if(privateCheckBox != null && privateCheckBox.isChecked()) {
                    groupLayout.setVisibility(View.VISIBLE);
                    peopleLayout.setVisibility(View.VISIBLE);
                }

                // Loading has ended either way, so the spinner is hidden.
                if(loadingView != null){
                    loadingView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void failure() {
                if(getActivity() == null)
                    return;
                // The rows are still usable without people, so the spinner gives way to them as
                // after an empty answer.
                onSuccess(new ArrayList<>(), new ArrayList<>());
                T.showShort(getActivity().getApplicationContext(), getText(R.string.message_fail));
            }
        });
        // The listener is set before the run, so the answer has a handler when it arrives.
        apiParser.run();
    }


    private void postEvent(String subject, String message , ArrayList<String> pathList, ArrayList<Permission> groups, ArrayList<Permission> users){
        // The last argument is true when the public option is checked, otherwise the post is
        // private to the given lists.
        EventBus.getDefault().post(new UploadFileEvent(subject, message, pathList, groups, users, publicCheckBox.isChecked()));
    }
}
