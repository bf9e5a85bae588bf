/*
 * Binds the thread layout and drives one load cycle at a time. The constructor wires the views and
 * calls load, which cancels any running GetCommentApiParser and starts a new one; its callbacks
 * either show the thread, close the screen when it was deleted, or toast a failure. showThread
 * keeps the thread's group and participant ids, and sendReply hands them to PostCommentApiParser.
 * A sent reply sets scrollToEnd and reloads, so the new message comes into view. release sets the
 * released flag, which every load and reply callback checks before touching the views, so the
 * owner must call it when its view goes away.
 */
package com.sollerio.gtmccloud.message.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.message.MessageServiceActivity;
import com.sollerio.gtmccloud.message.adapter.CommentMultipleAdapter;
import com.sollerio.gtmccloud.message.api.Bean.GetComment.CommentBean;
import com.sollerio.gtmccloud.message.api.Bean.GetComment.LatestItem;
import com.sollerio.gtmccloud.message.api.Parser.GetCommentApiParser;
import com.sollerio.gtmccloud.message.api.Parser.PostCommentApiParser;
import com.sollerio.gtmccloud.message.event.HomeDeletePostEvent;
import com.sollerio.gtmccloud.message.ui.view.StateButton;
import com.sollerio.gtmccloud.widget.HideUtil;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.T;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * The thread screen (layout fragment_message_comment), shared by the phone fragment and the
 * tablet dialog: the thread's messages, oldest first, the post itself at the top, and a reply
 * bar. A reply goes to the same groups and people as the thread. When the thread no longer
 * exists, the board list drops it and the screen closes.
 */
public class CommentPanel {

    /**
     * The owner's way to close the screen: called by the back button and when the loader reports
     * the thread deleted.
     */
    public interface Host {
        void close();
    }

    private final FragmentActivity activity;
    private final int threadId;
    private final Host host;

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView titleText;
    private final EditText input;
    private final StateButton sendButton;
    private final LinearLayoutManager layoutManager;

    /**
     * Created by the first successful load; later loads only replace its data.
     */
    private CommentMultipleAdapter adapter;
    /**
     * The latest load request, kept so that the next load or release can cancel it.
     */
    private GetCommentApiParser parser;
    /**
     * Filled from the latest load and sent as the reply's audience; both lists stay empty until a
     * load succeeds.
     */
    private final ArrayList<Integer> groupIds = new ArrayList<>();
    private final ArrayList<Integer> participantIds = new ArrayList<>();
    /**
     * Set by onReplySent, then read and reset by the next showThread, so only the load after a
     * reply scrolls.
     */
    private boolean scrollToEnd = false;
    private boolean released = false;

    public CommentPanel(FragmentActivity activity, View root, int threadId, Host host) {
        this.activity = activity;
        this.threadId = threadId;
        this.host = host;

        RelativeLayout titleLayout = root.findViewById(R.id.title_layout);
        ImageView backButton = root.findViewById(R.id.bt_back);
        titleText = root.findViewById(R.id.tv_title);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recyclerview);
        input = root.findViewById(R.id.ed_comment);
        sendButton = root.findViewById(R.id.tv_send);

        // The title background comes from the activity's title_res only when the host is a
        // MessageServiceActivity and the value is non-zero; otherwise the layout's own background
        // stays.
        if (activity instanceof MessageServiceActivity && ((MessageServiceActivity) activity).title_res != 0) {
            titleLayout.setBackgroundResource(((MessageServiceActivity) activity).title_res);
        }
        backButton.setOnClickListener(v -> host.close());
        sendButton.setOnClickListener(v -> sendReply());

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh reloads. The spinner is shown before the first load, and each callback
        // path turns it off again.
        refreshLayout.setOnRefreshListener(this::load);
        refreshLayout.setRefreshing(true);
        load();
    }

    private void load() {
        // The previous request is cancelled before a new one starts, so overlapping refreshes do
        // not both update the screen.
        if (parser != null) {
            parser.cancel();
        }
        parser = new GetCommentApiParser(activity, "" + threadId);
        parser.setCallBackListener(new GetCommentApiParser.OnCallBackListener() {
            @Override
            public void onSuccess(CommentBean result, List<Integer> groupParticipantsIds, List<Integer> participantsIds) {
                if (released) {
                    return;
                }
                showThread(result, groupParticipantsIds, participantsIds);
            }

            @Override
            public void delete() {
                if (released) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                T.showShort(activity, activity.getString(R.string.message_comment_alread_delete));
                // The event lets the board list drop this thread before the screen closes.
                EventBusActivityScope.getDefault(activity).post(new HomeDeletePostEvent(threadId));
                host.close();
            }

            @Override
            public void failure() {
                if (released) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                T.showShort(activity, activity.getString(R.string.message_fail));
            }
        });
        parser.run();
    }

    private void showThread(CommentBean bean, List<Integer> groups, List<Integer> people) {
        refreshLayout.setRefreshing(false);
        titleText.setText(bean.getSubject());
        groupIds.clear();
        if (groups != null) {
            groupIds.addAll(groups);
        }
        participantIds.clear();
        if (people != null) {
            participantIds.addAll(people);
        }
        // Only the latest list is null-checked. A null becomes an empty list, so the adapter
        // always receives a list.
        List<LatestItem> items = bean.getMessages().getLatest();
        if (items == null) {
            items = new ArrayList<>();
        }
        // The first load creates the adapter with the layout manager. Later loads first release
        // all videos, since the old rows may still be playing, then swap the data.
        if (adapter == null) {
            adapter = new CommentMultipleAdapter(items, activity, layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            GSYVideoManager.releaseAllVideos();
            adapter.setNewData(items);
        }
        // Example: after a reply the reload returns 12 items, so position 11 is shown. A plain
        // refresh leaves the scroll position as it is.
        if (scrollToEnd && items.size() > 0) {
            recyclerView.scrollToPosition(items.size() - 1);
        }
        scrollToEnd = false;
    }

    private void sendReply() {
        // The text is trimmed, so input of only spaces counts as empty and is not sent.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            T.showShort(activity, activity.getString(R.string.message_comment_empty));
            return;
        }
        if (!StaticMethodPack.isNetworkConnecting(activity)) {
            T.showShort(activity.getApplicationContext(), activity.getText(R.string.Message_please_connect_to_internet));
            return;
        }
        // The button stays disabled until the result arrives, which stops double sends. It is
        // enabled again in onReplySent on success, or below on failure.
        sendButton.setEnabled(false);
        PostCommentApiParser poster = new PostCommentApiParser(activity, "" + threadId, text, groupIds, participantIds);
        poster.setCallBackListener(result -> {
            // The parser reports failure as the string "isFail"; any other result counts as
            // success.
            if (!result.equals("isFail")) {
                onReplySent();
            } else if (!released) {
                sendButton.setEnabled(true);
                T.showShort(activity, activity.getString(R.string.message_fail));
            }
        });
        poster.run();
    }

    /**
     * After a reply the input is cleared, the keyboard hidden, and the thread reloaded with
     * scrollToEnd set.
     */
    private void onReplySent() {
        if (released) {
            return;
        }
        sendButton.setEnabled(true);
        input.setText("");
        HideUtil.hideSoftKeyboard(activity);
        scrollToEnd = true;
        refreshLayout.setRefreshing(true);
        load();
    }

    /**
     * Call when the screen's view goes away: stops loading and playing.
     */
    public void release() {
        // The flag is set first, so any callback that arrives after this returns does nothing.
        released = true;
        if (parser != null) {
            parser.cancel();
        }
        GSYVideoManager.releaseAllVideos();
    }
}
