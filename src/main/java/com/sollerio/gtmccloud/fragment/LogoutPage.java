/*
 * Shows a logout confirmation as a blurred dialog with three text items, an OK button and a close
 * button. The item texts come from the three-string constructor and are kept across re-creation
 * through the saved state. onCreateView stacks the title, divider, the three items and OK in a
 * centred column, each placed below the one before. onViewCreated wires OK, which notifies the
 * sent listener and then closes. The close button only dismisses. The item setters write straight
 * to the bound views, so they work only once the view exists.
 */
package com.sollerio.gtmccloud.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.databinding.FragmentLogoutBinding;
import com.sollerio.gtmccloud.widget.blur.etsyblur.BlurConfig;
import com.sollerio.gtmccloud.widget.blur.etsyblur.BlurDialogFragment;
import com.sollerio.gtmccloud.widget.blur.etsyblur.SmartAsyncPolicyHolder;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

@SuppressLint("ValidFragment")
public class LogoutPage extends BlurDialogFragment {

    private OnLogoutSentListener logoutSentListener;
    private OnLogoutCancelListener logoutCancelListener;
    FragmentLogoutBinding binding;
    /**
     * A re-created dialog gets back only these texts from the saved state. Its listeners must be
     * set again.
     */
    private String item1Text,item2Text,item3Text;

    public LogoutPage() {
        // Cancelable, so back and outside taps can close the dialog without notifying either
        // listener.
        this.setCancelable(true);
    }

    public LogoutPage(String item1Text,String item2Text,String item3Text) {
        this.setCancelable(true);
        this.item1Text = item1Text;
        this.item2Text = item2Text;
        this.item3Text = item3Text;
    }

    public interface OnLogoutSentListener {
        void OnLogoutSent();
    }
    public interface OnLogoutCancelListener {
        void OnLogoutCancel();
    }

    public void setOnLogoutSentListener(OnLogoutSentListener listener) {
        this.logoutSentListener = listener;
    }

    public void setOnLogoutCancelListener(OnLogoutCancelListener listener) {
        this.logoutCancelListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            // Bundle.getString returns null for a missing key, and a null sets an empty label in
            // onCreateView.
            item1Text = savedInstanceState.getString("item1Text");
            item2Text = savedInstanceState.getString("item2Text");
            item3Text = savedInstanceState.getString("item3Text");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("item1Text", item1Text);
        outState.putString("item2Text", item2Text);
        outState.putString("item3Text", item3Text);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_logout,container,false);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The no-op handler makes the panel consume its own taps instead of passing them to the
        // views behind it.
        binding.loginLinear.setOnClickListener(v -> consumeClick(v));
        binding.LoginTitle.setTextSize(36f);

        // The same chain as the login form: each block is placed BELOW the previous view's id.
        // Inserting or removing an item means updating the next block's rule, ending with OK below
        // item 3.
        RelativeLayout.LayoutParams loginline1Params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),220), UtilTool.getDP(getContext(),1));
        loginline1Params.addRule(RelativeLayout.BELOW,binding.LoginTitle.getId());
        loginline1Params.setMargins(0,UtilTool.getDP(getContext(),15),0,0);
        loginline1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.loginLine1.setLayoutParams(loginline1Params);

        RelativeLayout.LayoutParams item1Params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200),RelativeLayout.LayoutParams.WRAP_CONTENT);
        item1Params.addRule(RelativeLayout.BELOW,binding.loginLine1.getId());
        item1Params.setMargins(0,UtilTool.getDP(getContext(),15),0,UtilTool.getDP(getContext(),5));
        item1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.LogoutItem1.setLayoutParams(item1Params);
        binding.LogoutItem1.setText(item1Text);

        RelativeLayout.LayoutParams item2Params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200),RelativeLayout.LayoutParams.WRAP_CONTENT);
        item2Params.setMargins(0,UtilTool.getDP(getContext(),8),0,UtilTool.getDP(getContext(),5));
        item2Params.addRule(RelativeLayout.BELOW,binding.LogoutItem1.getId());
        item2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.LogoutItem2.setLayoutParams(item2Params);
        binding.LogoutItem2.setText(item2Text);

        RelativeLayout.LayoutParams item3Params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200),RelativeLayout.LayoutParams.WRAP_CONTENT);
        item3Params.setMargins(0,UtilTool.getDP(getContext(),8),0,UtilTool.getDP(getContext(),5));
        item3Params.addRule(RelativeLayout.BELOW,binding.LogoutItem2.getId());
        item3Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.LogoutItem3.setLayoutParams(item3Params);
        binding.LogoutItem3.setText(item3Text);

        RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200),RelativeLayout.LayoutParams.WRAP_CONTENT);
        okParams.topMargin = UtilTool.getDP(getContext(),8);
        okParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        okParams.addRule(RelativeLayout.BELOW,binding.LogoutItem3.getId());
        binding.LogoutOk.setLayoutParams(okParams);
        binding.LogoutOk.setTextColor(Color.WHITE);

        // Close only dismisses and does not call the cancel listener.
        binding.LoginClose.setOnClickListener(v -> onCloseClick(v));
        return  binding.getRoot();
    }

    private void onCloseClick(View view){
        this.dismiss();
    }

    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            View view = getView();
            assert (view != null);

            // OK calls the sent listener first and then dismisses. With no listener it just
            // closes.
            if (logoutSentListener != null)
                logoutSentListener.OnLogoutSent();
            dismiss();
        }
    };
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (logoutCancelListener != null)
                logoutCancelListener.OnLogoutCancel();
            dismiss();
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // OK is wired after the view is created. The binding and close handler were set in
        // onCreateView.
        view.findViewById(R.id.Logout_ok).setOnClickListener(okClickListener);
    }

    @NonNull
    @Override
    protected BlurConfig buildBlurConfig() {
        return new BlurConfig.Builder()
                .overlayColor(Color.argb(10, 255, 255, 255))
                .asyncPolicy(SmartAsyncPolicyHolder.INSTANCE.smartAsyncPolicy())
                .debug(true)
                .radius(5)
                .build();
    }

    /**
     * These setters need the binding, so calling them before onCreateView throws. They change only
     * the view, not the saved fields, so a re-created dialog shows the constructor or restored
     * texts instead.
     */
    public void setLogoutItem1Text(String text){
        binding.LogoutItem1.setText(text);
    }

    public void setLogoutItem2Text(String text){
        binding.LogoutItem2.setText(text);
    }

    public void setLogoutItem3Text(String text){
        binding.LogoutItem3.setText(text);
    }

    /**
     * Intentionally empty. Registering it marks the panel as clickable.
     */
    private static void consumeClick(View view) {
    }
}
