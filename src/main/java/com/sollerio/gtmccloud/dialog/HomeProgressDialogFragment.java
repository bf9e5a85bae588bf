/*
 * Non-cancelable dialog that syncs one group's data, shows the home update progress and closes
 * when an image-download event reports finishing. onCreateView inflates the layout and starts
 * HomeGroupApiParser on a new thread. The parser's result does one of three things: it runs
 * HomeUpdateViewRunnable, whose progress reports fill the progress bar and percent text; it shows
 * a connection toast and dismisses; or it shows a no-unit alert that restarts to the welcome
 * screen. The fragment registers with EventBus in onCreateDialog and unregisters in onDestroy. UI
 * changes coming from callbacks are posted with runOnUiThread.
 */
package com.sollerio.gtmccloud.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.api.Parser.HomeGroupApiParser;
import com.sollerio.gtmccloud.api.Parser.HomeUpdateViewRunnable;
import com.sollerio.gtmccloud.databinding.DialogHomeProgressBinding;
import com.sollerio.gtmccloud.event.HomeImageDownEvent;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.toast.Toasty;
import com.liulishuo.okdownload.DownloadContext;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class HomeProgressDialogFragment extends DialogFragment {

    DialogHomeProgressBinding binding;
    DownloadContext downloadContext;
    String groupId;

    public HomeProgressDialogFragment() {
    }

    /**
     * The group id is kept in the arguments too, so a dialog that the system recreates syncs again.
     */
    public HomeProgressDialogFragment(String groupId) {
        this.groupId = groupId;
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the no-argument constructor was used and nothing set
        // arguments.
        groupId = requireArguments().getString("groupId");
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style);
        // Back presses and outside taps don't close it; it closes through dismiss only on a
        // connection error or the finish event.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 設定dialog背景為透明
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_home_progress, container, false);
        // The init layout stays visible until the first progress report swaps it for the progress
        // layout.
        binding.progressLayout.setVisibility(View.INVISIBLE);
        startGroupAPI(groupId);
        return binding.getRoot();
    }

    @SuppressLint({"DefaultLocale","SetTextI18n"})
    public void startGroupAPI(String group){
        HomeGroupApiParser apiGroupParser = new HomeGroupApiParser(getActivity(), group);
        new Thread(apiGroupParser).start();
        apiGroupParser.setCallBackListener((result, units, buttons, unitChange) -> {
            // A dialog gone with its screen (a rotation) leaves the sync to the recreated one.
            if (getActivity() == null)
                return;
            // Any other result string changes nothing and leaves the dialog open.
            if(result.equals("isSuccess")){
                //進行首頁UI更新
                HomeUpdateViewRunnable homeUpdateRunnable = new HomeUpdateViewRunnable(getActivity(), units, buttons);
                homeUpdateRunnable.setCallBackListener(this::onProgress);
                // run() is called directly, so the update runs on the callback's own thread;
                // onProgress moves each report to the UI thread.
                homeUpdateRunnable.run();
            }else if(result.equals("disconnect")){
                getActivity().runOnUiThread(this::showConnectError);
            }else if(result.equals("no_unit")){
                getActivity().runOnUiThread(this::showNoUnitDialog);
            }
        });
    }

    private void onProgress(float progress) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> showProgress(progress));
    }

    private void showProgress(float progress) {
        binding.initLayout.setVisibility(View.INVISIBLE);
        binding.progressLayout.setVisibility(View.VISIBLE);
        if (binding.demoMpc != null)
            binding.demoMpc.setPercent(progress);
        if (binding.demoTv != null) {
            // Progress is a fraction: 0.4567 becomes 45.67 and shows as "45.67%". String.format
            // uses the default locale, so the decimal separator may be a comma.
            binding.demoTv.setText(String.format("%.2f", ((progress) * 100f)) + "%");
        }
    }

    private void showConnectError(){
        Toasty.error(getActivity(), getText(R.string.Message_please_connect_to_internet), Toast.LENGTH_SHORT, true).show();
        dismiss();
    }

    private void showNoUnitDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.Title_App_unused)
                .setMessage(R.string.Message_No_Unit)
                .setCancelable(false);
        alert.setPositiveButton(getString(R.string.okay), this::restartToWelcome);

        if(getActivity() != null) {
            alert.show();
        }
    }

    private void restartToWelcome(DialogInterface dialog, int which) {
        // The activity finishes first; if the welcome class name doesn't resolve, the stack trace
        // is printed and no screen starts.
        getActivity().finish();

        try {
            startActivity(new Intent(getActivity(), Class.forName(ActivityTag.WelcomeActivityName)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void onEventAsync(HomeImageDownEvent event) {
        // Events whose isFinsh is false are ignored.
        if(event.isFinsh){
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::dismissDialog);
            }
        }
    }

    private void dismissDialog(){
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if(downloadContext != null){
            downloadContext.stop();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
