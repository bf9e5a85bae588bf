/*
 * Builds the login dialog's form and sends its result to the caller. A constructor may prefill the
 * account, password, language and close-button flag. onCreateView stacks the title, divider,
 * account, password, OK and register views in a centred column, each placed below the one before.
 * onViewCreated then wires OK, which passes the typed account and password to the sent listener
 * and closes. The register button opens the sign-up page in one of two ways: on tablets as an
 * overlay in the activity window, closing this dialog, and on phones as a separate web activity.
 * The backdrop blur comes from buildBlurConfig.
 */
package com.sollerio.gtmccloud.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.activity.PrivatePolicyActivity;
import com.sollerio.gtmccloud.databinding.FragmentLoginBinding;
import com.sollerio.gtmccloud.widget.ActivityTag;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.sollerio.gtmccloud.widget.blur.etsyblur.BlurConfig;
import com.sollerio.gtmccloud.widget.blur.etsyblur.BlurDialogFragment;
import com.sollerio.gtmccloud.widget.blur.etsyblur.SmartAsyncPolicyHolder;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

/**
 * Login dialog over a blurred backdrop. Its state comes through constructor arguments, which is
 * what the ValidFragment suppression covers; a re-created dialog gets back only its language and
 * close-button flag, from the saved state, and no listeners.
 */
@SuppressLint("ValidFragment")
public class LoginPage extends BlurDialogFragment {


    /**
     * Both listeners are optional and are set after construction. A re-created dialog has neither,
     * so its OK and close buttons only dismiss.
     */
    private OnLoginSentListener loginSentListener;
    private OnLoginCancelListener loginCancelListener;
    /**
     * These start empty so the fields below show blank text unless the two-string constructor
     * filled them.
     */
    private String account = "";
    private String password = "";

    /**
     * The binding is assigned in onCreateView and is null before it.
     */
    FragmentLoginBinding binding;

    public LoginPage() {
    }

    @SuppressLint("ValidFragment")
    public LoginPage(String language) {
        this.language = language;
    }

    @SuppressLint("ValidFragment")
    public LoginPage(String account, String password,String language) {
        this.account = account;
        this.password = password;
        this.language = language;
    }

    @SuppressLint("ValidFragment")
    public LoginPage(boolean hide,String language) {
        this.hideCloseButton = hide;
        this.language = language;
    }
    public interface OnLoginSentListener {
        void OnLoginSent(String account, String password);
    }
    public interface OnLoginCancelListener {
        void OnLoginCancel();
    }

    /**
     * The language code is put into the register URL path and passed to RegisterPage. It is also
     * saved across re-creation.
     */
    private String language = "";
    public void setOnLoginSentListener(OnLoginSentListener listener) {
        this.loginSentListener = listener;
    }

    public void setOnLoginCancelListener(OnLoginCancelListener listener) {
        this.loginCancelListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            // The constructor value is the fallback, so a bundle missing the key leaves the field
            // as it was.
            language = savedInstanceState.getString("language", language);
            hideCloseButton = savedInstanceState.getBoolean("hideCloseButton", hideCloseButton);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("language", language);
        outState.putBoolean("hideCloseButton", hideCloseButton);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_login,container,false);

        setFullScreen();

        // A transparent window background lets the blurred backdrop show around the form.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The empty handler makes the panel consume its own taps, so they are not passed on to the
        // views behind it.
        binding.loginLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.LoginTitle.setTextSize(36f);


        // The divider is 220dp wide and 1dp tall, 15dp below the title. The later blocks chain
        // BELOW each previous view's id, so a moved or renamed view must be updated in the next
        // block's rule.
        RelativeLayout.LayoutParams loginline1Params = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),220), UtilTool.getDP(getContext(),1));
        loginline1Params.addRule(RelativeLayout.BELOW,binding.LoginTitle.getId());
        loginline1Params.setMargins(0,UtilTool.getDP(getContext(),15),0,0);
        loginline1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.loginLine1.setLayoutParams(loginline1Params);


        RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200),RelativeLayout.LayoutParams.WRAP_CONTENT);
        accountParams.addRule(RelativeLayout.BELOW,binding.loginLine1.getId());
        accountParams.setMargins(0,UtilTool.getDP(getContext(),15),0,UtilTool.getDP(getContext(),5));
        accountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.LoginAccount.setLayoutParams(accountParams);
        binding.LoginAccount.setText(account);

        RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200),RelativeLayout.LayoutParams.WRAP_CONTENT);
        passwordParams.setMargins(0,UtilTool.getDP(getContext(),8),0,UtilTool.getDP(getContext(),5));
        passwordParams.addRule(RelativeLayout.BELOW,binding.LoginAccount.getId());
        passwordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        binding.LoginPassword.setLayoutParams(passwordParams);
        binding.LoginPassword.setText(password);

        RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200),RelativeLayout.LayoutParams.WRAP_CONTENT);
        okParams.topMargin = UtilTool.getDP(getContext(),8);
        okParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        okParams.addRule(RelativeLayout.BELOW,binding.LoginPassword.getId());
        binding.LoginOk.setLayoutParams(okParams);
        binding.LoginOk.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams registerrParams = new RelativeLayout.LayoutParams(UtilTool.getDP(getContext(),200),RelativeLayout.LayoutParams.WRAP_CONTENT);
        registerrParams.topMargin = UtilTool.getDP(getContext(),8);
        registerrParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        registerrParams.addRule(RelativeLayout.BELOW,binding.LoginOk.getId());
        binding.LoginRegister.setLayoutParams(registerrParams);
        binding.LoginRegister.setTextColor(Color.WHITE);

        binding.LoginClose.setOnClickListener(cancelClickListener);

        // INVISIBLE rather than GONE, so the hidden close button still takes its space and the
        // layout does not shift.
        if (hideCloseButton)
        {
            binding.LoginClose.setVisibility(View.INVISIBLE);
        }

        binding.LoginRegister.setOnClickListener(registerClickListener);
        binding.LoginPrivatePolicy.setOnClickListener(privacyClickListener);
        // The link text from the layout is wrapped in double angle brackets, for example "Privacy"
        // shows as "<<Privacy>>".
        binding.LoginPrivatePolicy.setText("<<" + binding.LoginPrivatePolicy.getText().toString() + ">>");
        // The privacy link is hidden when either ActivityTag value is empty.
        if (ActivityTag.company.equals("") || ActivityTag.appname.equals("")){
            binding.LoginPrivatePolicy.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }
    /**
     * Keeps the tablet overlay reachable after this dialog dismisses itself.
     */
    RegisterPage registerPage;
    boolean hideCloseButton = false;
    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String strs[] = GtmcApplication.baseurl.split("/");
            String url = strs[0] + "//" + strs[2] + "/" + strs[4] + "/";
            if (StaticMethodPack.isPad(getActivity())) {
                registerPage = new RegisterPage(getActivity(), url + language + "/register",language);
                registerPage.Show();
                dismiss();
            } else {
                // Only the phone path maps "jp" to "en". Because it writes the field, later clicks
                // and the saved state also see "en".
                if (language.equals("jp")){
                    language = "en";
                }
                Intent intent = new Intent();
                // The web activity is looked up by the class name in ActivityTag.WebActivityName.
                // If that class is missing, the error is only printed, nothing opens, and the
                // login dialog stays up.
                try {
                    intent.setClass(getActivity(), Class.forName(ActivityTag.WebActivityName));
                    intent.putExtra("url", url + language + "/register");
                    intent.putExtra("type", "register");
                    getActivity().startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    public void setFullScreen() {

    }

    private View.OnClickListener privacyClickListener = v -> onPrivacyClick(v);


    /**
     * The fields are read through getView by id rather than through the binding, so the values
     * sent are what the user typed, not the constructor defaults.
     */
    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            View view = getView();
            assert (view != null);
            EditText account = view.findViewById(R.id.Login_Account);
            EditText password = view.findViewById(R.id.Login_Password);
            // The dialog is dismissed even with no listener, so the typed values are then simply
            // dropped.
            if (loginSentListener != null)
                loginSentListener.OnLoginSent(account.getText().toString(), password.getText().toString());
            dismiss();
        }
    };
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel notifies the cancel listener before dismissing. It is attached only to the
            // close button.
            if (loginCancelListener != null)
                loginCancelListener.OnLoginCancel();
            dismiss();
            setFullScreen();
        }
    };



    private void onPrivacyClick(View view) {
        Intent intent = new Intent(getActivity(), PrivatePolicyActivity.class);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // OK is wired here, after the view exists. The other buttons are wired in onCreateView.
        view.findViewById(R.id.Login_ok).setOnClickListener(okClickListener);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setFullScreen();
    }

    @NonNull
    @Override
    protected BlurConfig buildBlurConfig() {
        // The overlay is white with alpha 10 out of 255 over a blur of radius 5. The async policy
        // comes from the shared holder instance.
        return new BlurConfig.Builder()
                .overlayColor(Color.argb(10, 255, 255, 255))
                .asyncPolicy(SmartAsyncPolicyHolder.INSTANCE.smartAsyncPolicy())
                .debug(true)
                .radius(5)
                .build();
    }

}
