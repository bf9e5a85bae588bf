package com.sollerio.gtmccloud.message;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.activity.BaseActivity;
import com.sollerio.gtmccloud.message.event.PostDataSuccessEvent;
import com.sollerio.gtmccloud.message.event.UploadFileProcessEvent;
import com.sollerio.gtmccloud.message.ui.fragment.HomeFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The message board. It shows HomeFragment, the thread list; with a String extra "thread_id"
 * (from a push) that thread's comments open over it. It starts UploadDataService, which uploads
 * new posts, and passes the upload progress on to the board's fragments.
 */
public class MessageServiceActivity extends BaseActivity {

    /**
     * Background drawable of the board's title bars; 0 keeps the layout's own.
     */
    public int title_res = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_service);

        // The service uploads posts; it listens for UploadFileEvent only while it exists.
        if (!UploadDataService.isRunning) {
            startService(new Intent(this, UploadDataService.class));
        }

        if (savedInstanceState == null) {
            String threadId = getIntent().getStringExtra("thread_id");
            HomeFragment home = threadId != null ? HomeFragment.newInstance(threadId) : HomeFragment.newInstance();
            loadRootFragment(R.id.message_container, home);
        }
    }

    /**
     * Sets the title bar background, a drawable resource, of the list now and of every board
     * screen opened later.
     */
    public void setTopLayoutColor(int drawableRes) {
        title_res = drawableRes;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.message_container);
        if (fragment instanceof HomeFragment && ((HomeFragment) fragment).topLayout != null) {
            ((HomeFragment) fragment).topLayout.setBackgroundResource(drawableRes);
        }
    }

    /**
     * Upload progress comes from the upload thread on the app-wide bus; the board's fragments
     * listen on this activity's bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(UploadFileProcessEvent event) {
        EventBusActivityScope.getDefault(this).post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAsync(PostDataSuccessEvent event) {
        EventBusActivityScope.getDefault(this).post(event);
    }

    @Override
    protected void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
