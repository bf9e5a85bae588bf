/*
 * Phone screen for writing a new post. newInstance puts the starting subject into the arguments,
 * and onCreate reads it back. onCreateView fills the header with the stored user name and the
 * current time, builds a PostEditor over the form views, and sets the subject. Next runs only when
 * editor.isReady passes, and then starts PostArticleSelectFragment with the subject, the message
 * and a copy of the file paths. Picker results reach the editor through onActivityResult, since
 * the editor started the picker through this fragment.
 */
package com.sollerio.gtmccloud.message.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.MessageServiceActivity;
import com.sollerio.gtmccloud.message.base.BaseSwipeBackFragment;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.sollerio.gtmccloud.widget.HideUtil;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writing a new post on phones: subject, message and files. Next goes on to choosing who sees it
 * (PostArticleSelectFragment), which sends it.
 */
public class PostArticleFragment extends BaseSwipeBackFragment {

    /**
     * Read from the arguments; it is null when none were given, and setSubject ignores null.
     */
    private String subject;
    private PostEditor editor;

    /**
     * subject fills the subject field; "" leaves it empty.
     */
    public static PostArticleFragment newInstance(String subject) {
        PostArticleFragment fragment = new PostArticleFragment();
        Bundle args = new Bundle();
        args.putString("subject", subject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subject = getArguments().getString("subject");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_post, container, false);
        RelativeLayout topLayout = view.findViewById(R.id.top_layout);
        // Same title background rule as the thread screen: only a MessageServiceActivity with a
        // non-zero title_res changes it.
        if (_mActivity instanceof MessageServiceActivity && ((MessageServiceActivity) _mActivity).title_res != 0) {
            topLayout.setBackgroundResource(((MessageServiceActivity) _mActivity).title_res);
        }
        TextView nameText = view.findViewById(R.id.tv_name);
        TextView timeText = view.findViewById(R.id.tv_time);
        // The author name comes from Hawk under the key "name", or an empty string when none is
        // stored.
        nameText.setText(Hawk.get("name", ""));
        // Locale.US keeps the digits ASCII whatever the device language; the format is
        // year-month-day with a 24-hour time.
        timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));

        EditText subjectInput = view.findViewById(R.id.ed_subject);
        EditText messageInput = view.findViewById(R.id.ed_message);
        ViewPager pager = view.findViewById(R.id.viewpager);
        // The editor wires the file button and the pager itself, so only the back and next buttons
        // are set up here.
        editor = new PostEditor(this, subjectInput, messageInput, view.findViewById(R.id.layout_file), view.findViewById(R.id.tv_file), pager);
        editor.setSubject(subject);

        StateButton backButton = view.findViewById(R.id.tv_back);
        StateButton nextButton = view.findViewById(R.id.tv_next);
        backButton.setOnClickListener(v -> onBackClick());
        nextButton.setOnClickListener(v -> onNextClick());
        return attachToSwipeBack(view);
    }

    private void onBackClick() {
        HideUtil.hideSoftKeyboard(_mActivity);
        pop();
    }

    private void onNextClick() {
        if (!editor.isReady()) {
            return;
        }
        HideUtil.hideSoftKeyboard(_mActivity);
        // getPaths returns a copy, so files removed here later do not change the list handed to
        // the next screen.
        start(PostArticleSelectFragment.newInstance(editor.getSubject(), editor.getMessage(), editor.getPaths()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the editor ignores any request code but its own.
        editor.onActivityResult(requestCode, resultCode, data);
    }
}
