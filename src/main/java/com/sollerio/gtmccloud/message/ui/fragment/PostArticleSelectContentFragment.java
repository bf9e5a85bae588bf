/*
 * Shows a list of permission entries, either groups or people, on a swipe-back page, lets the user
 * toggle them, and hands the edited list back to the page that opened it. newInstance stores a
 * request code and the list in the arguments. onCreate copies the list and picks the mode from the
 * code, and onCreateView binds the views and click handlers. initList builds the adapter only
 * after the enter animation ends. Next returns the adapter's data as a RESULT_OK fragment result
 * under "DATA" and pops this page, while Back only pops it.
 */
package com.sollerio.gtmccloud.message.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.adapter.SelectPermissionAdapter;
import com.sollerio.gtmccloud.message.api.Parser.GetCreateApiParser;
import com.sollerio.gtmccloud.message.base.BaseSwipeBackFragment;
import com.sollerio.gtmccloud.message.entity.Permission;
import com.sollerio.gtmccloud.message.ui.view.StateButton;

import java.util.ArrayList;

public class PostArticleSelectContentFragment extends BaseSwipeBackFragment {
    TextView spacingText;
    RecyclerView recyclerView;
    StateButton allSelectButton;
    LinearLayout mainLayout;
    StateButton backButton;
    StateButton nextButton;
    private SelectPermissionAdapter adapter;
    private GetCreateApiParser apiParser;

    /**
     * Mode set in onCreate; GROUP removes the select-all button and passes true to the adapter,
     * while PEOPLE keeps the button.
     */
    Type type;
    public enum Type {
        GROUP, PEOPLE,
    }

    /**
     * These must match the codes the caller passes to newInstance: 100 gives GROUP mode, and any
     * other value, 101 included, falls through to PEOPLE.
     */
    int groupRequestCode = 100;
    int peopleRequestCode = 101;

    private ArrayList<Permission> permissions = new ArrayList<>();
    /**
     * Flipped on each select-all tap; selectAll reads it to decide whether to set or clear every
     * entry and which label to show.
     */
    private boolean allSelected = false;

    /**
     * Stores the code under REQ_CODE and the list under DATA, the same keys onCreate reads back.
     */
    public static PostArticleSelectContentFragment newInstance(int requestCode, ArrayList<Permission> permissions){
        PostArticleSelectContentFragment fragment = new PostArticleSelectContentFragment();
        Bundle args = new Bundle();
        args.putInt("REQ_CODE", requestCode);
        args.putParcelableArrayList("DATA", permissions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        ArrayList<Permission> permissions = args.getParcelableArrayList("DATA");
        // Copies the entries into a list owned by this fragment, so selectAll and the adapter work
        // on this list object rather than on the one taken from the arguments.
        this.permissions = new ArrayList<Permission>();
        this.permissions.addAll(permissions);
        if(args != null) {
            int identity = args.getInt("REQ_CODE");
            if (identity == groupRequestCode) {
                type = Type.GROUP;
            } else {
                type = Type.PEOPLE;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_select_permission_content, container, false);
        spacingText = (TextView) view.findViewById(R.id.tv_spacing);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        allSelectButton = (StateButton) view.findViewById(R.id.tv_all_select);
        mainLayout = (LinearLayout) view.findViewById(R.id.main_layout);
        backButton = (StateButton)view.findViewById(R.id.tv_back);
        nextButton = (StateButton) view.findViewById(R.id.tv_next);

        bindListeners();



        return attachToSwipeBack(view);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The list is built only after the enter animation finishes, so until then the
        // RecyclerView has no adapter and shows nothing.
        initList();

    }

    private void initList(){
        if(type == Type.GROUP){
            // With the button gone from the layout in group mode, onSelectAllClick can only be
            // reached in people mode.
            mainLayout.removeView(allSelectButton);
            spacingText.setText(getResources().getString(R.string.message_post_permission_private_group));
        }else{
            spacingText.setText(getResources().getString(R.string.message_post_permission_private_people));
        }

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The flag passed to the adapter is true only in group mode.
        adapter = new SelectPermissionAdapter(permissions, type == Type.GROUP);
        adapter.openLoadAnimation();
        // The first 8 rows appear without the load animation.
        adapter.setNotDoAnimationCount(8);
        adapter.setCallBackListener(new SelectPermissionAdapter.OnCallBackListener() {
            @Override
            public void onClickCallBack(final BaseViewHolder helper, Permission permission) {

            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(apiParser != null)
            apiParser.cancle();
    }

    private void bindListeners(){
        backButton.setOnClickListener(v -> onBackClick(v));
        nextButton.setOnClickListener(v -> onNextClick(v));
        allSelectButton.setOnClickListener(v -> onSelectAllClick(v));
    }

    private void onBackClick(View v){
        _mActivity.onBackPressed();
    }

    private void onNextClick(View v){
        if(type == Type.GROUP) {
            // Both modes return the adapter's current data, cast to ArrayList, under DATA; the
            // opener matches it by request code and reads it by that key.
            permissions = (ArrayList<Permission>) adapter.getData();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("DATA", permissions);
            // The result is set before the back press so it is already in place when this page is
            // popped.
            setFragmentResult(RESULT_OK, bundle);
            _mActivity.onBackPressed();
        }else{
            permissions = (ArrayList<Permission>) adapter.getData();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("DATA", permissions);
            setFragmentResult(RESULT_OK, bundle);
            _mActivity.onBackPressed();
        }

    }

    private void onSelectAllClick(View v){
        // The flag flips on every tap, but only people mode acts on it.
        allSelected = !allSelected;
        if(type == Type.PEOPLE)
            selectAll();
    }


    /**
     * Sets or clears the select flag on every entry, resets the adapter to the same list and swaps
     * the button label; e.g. with allSelected true and three entries, all three become selected
     * and the label reads cancel-all.
     */
    private void selectAll(){
        if(allSelected){
            for(Permission p : permissions) {
                p.setSelect(true);
            }
            adapter.setNewData(permissions);
            allSelectButton.setText(getResources().getString(R.string.message_post_select_cancel_all));
        }else{
            for(Permission p : permissions) {
                p.setSelect(false);
            }
            adapter.setNewData(permissions);
            allSelectButton.setText(getResources().getString(R.string.message_post_select_all));
        }
    }


}
