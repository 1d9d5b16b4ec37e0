/*
 * Shows the first login screen inside the switcher's content area and hands each button tap to a
 * method on the owning LoginSwitcherPage, which swaps the visible page. init binds the views and
 * then creates the event tracker, and onShow logs a show event through that tracker, so init has
 * to run before the first onShow. The logo and its text appear only when the skin settings enable
 * the login logo.
 */
package com.torvato.sdk.app.login.page;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.s.core.view.BaseLoginView;
import com.torvato.sdk.core.response.ApiRequester;

/**
 * 登录首页：快速游戏、注册、账号登陆 和LOGO图
 */
public class LoginHomePage extends BaseLoginView {

    /**
     * Owner that swaps pages; each navigation listener below calls into it, so it must not be null
     * when a button is tapped.
     */
    private LoginSwitcherPage parentPage;

    private ImageView logoImage;

    private Button quickRegisterButton;
    private Button accountLoginButton;
    private Button codeLoginButton;

    /**
     * Only set in init, so onShow would throw a NullPointerException if it ran before init.
     */
    private ApiRequester eventTracker;
    private TextView newHomeText;

    public LoginHomePage(Activity context, String tag, LoginSwitcherPage parentPage) {
        super(context, tag);
        this.parentPage = parentPage;
    }

    @Override
    protected View createView() {

        // The layout id is looked up by name at runtime through getResId rather than through a
        // generated R constant.
        return inflate(getResId("torvato_login_home", "layout"));
    }

    @Override
    protected void init() {
        super.init();
        // Views are bound before the tracker is created, but neither step depends on the other.
        bindViews();
        eventTracker = new ApiRequester(getActivity());
    }

    @Override
    public void onShow() {
        super.onShow();
        // Runs on every show, not only the first, because the switcher calls onShow each time it
        // attaches this page.
        eventTracker.submitRunLog("login_show_home");
    }

    private void bindViews() {
        newHomeText = (TextView) findViewById(getResId("torvato_login_new_home_tv", "id"));
        logoImage = (ImageView) findViewById(getResId("login_home_logo", "id"));
        codeLoginButton = (Button) findViewById(getResId("login_home_vlogin", "id"));
        quickRegisterButton = (Button) findViewById(getResId("login_home_quickregist", "id"));
        accountLoginButton = (Button) findViewById(getResId("login_home_accountlogin", "id"));

        // When the skin enables the logo, the image comes from the configured URL and the text
        // stays as the layout sets it; otherwise the logo and the text above it are both removed
        // from layout with GONE.
        if (SdkSettings.isSkinLoginLogoDisplay(getActivity())) {
            String logoUrl = SdkSettings.getSkinLoginLogoUrl(getActivity());
            loadImage(logoImage, logoUrl);
        } else {
            newHomeText.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
        }

        // An empty listener still makes the logo clickable, so its taps are consumed and do
        // nothing.
        logoImage.setOnClickListener(new NoopClickListener());
        // The code-login button opens the phone quick-login page.
        codeLoginButton.setOnClickListener(new ShowPhoneLoginListener());
        quickRegisterButton.setOnClickListener(new ShowRegisterListener());
        accountLoginButton.setOnClickListener(new ShowAccountLoginListener());

    }

    /**
     * Opens the registration page through the switcher.
     */
    class ShowRegisterListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            parentPage.showRegisterPage();
        }
    }

    /**
     * Opens phone quick login through the switcher.
     */
    class ShowPhoneLoginListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            parentPage.showPhoneQuickLogin();
        }
    }

    /**
     * Opens account and password login through the switcher.
     */
    class ShowAccountLoginListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            parentPage.showAccountLogin();
        }
    }

    /**
     * Click handler with an empty body, used only for the logo.
     */
    class NoopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }


}
