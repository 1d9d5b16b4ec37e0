/*
 * Builds the entry page of the login flow. It inflates the layout, binds a logo, a caption and
 * three buttons, and routes each button to the matching LoginFlow page. SdkSettings skin flags
 * decide whether the logo and caption appear. Each time LoginFlow shows this page it calls
 * onDestroyView, which reports "login_show_home" through the ApiClient made in onViewReady.
 */
package com.torvato.sdk.confuse.login;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvato.sdk.confuse.api.ApiClient;
import com.torvato.sdk.confuse.config.SdkSettings;
import com.torvato.sdk.confuse.view.BaseView;

/**
 * SDK HomePage
 */
public class HomePage extends BaseView {

  // 埋点
  private ApiClient reporter;

  // View
  private TextView newHomeText;
  private ImageView logoView;
  private Button quickLoginButton;
  private Button registerButton;
  private Button accountLoginButton;

  // 流程
  private LoginFlow loginFlow;

  public HomePage(Activity activity, String tag, LoginFlow loginFlow) {
    super(activity, tag);
    this.loginFlow = loginFlow;
  }

  @Override
  protected View createView() {
    // The layout is looked up by its name string, so renaming the resource is not caught at
    // compile time.
    return inflateLayout(getResourceId("torvato_login_home",
        "layout"));
  }

  @Override
  protected void onViewReady() {
    super.onViewReady();
    bindViews();
    reporter = new ApiClient(getActivity());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // This runs on every showPage(homePage), so the action is logged each time the page is
    // displayed. It relies on onViewReady having run first so that reporter is set.
    reporter.reportAction("login_show_home");
  }

  private void bindViews() {

    // TextView
    newHomeText = (TextView) findView(getResourceId("torvato_login_new_home_tv",
        "id"));

    // ImageView
    logoView = (ImageView) findView(getResourceId("login_home_logo",
        "id"));

    // Button
    quickLoginButton = (Button) findView(getResourceId("login_home_vlogin",
        "id"));
    registerButton = (Button) findView(getResourceId("login_home_quickregist",
        "id"));
    accountLoginButton = (Button) findView(getResourceId("login_home_accountlogin",
        "id"));

    // With the skin logo enabled, the image is loaded from the configured URL and the caption
    // stays visible. Otherwise both the logo and the caption are removed from the layout.
    if (SdkSettings.isSkinLoginLogoDisplay(getActivity())) {
      String logoUrl = SdkSettings.getSkinLoginLogoUrl(getActivity());
      loadImage(logoView, logoUrl);
    } else {
      newHomeText.setVisibility(View.GONE);
      logoView.setVisibility(View.GONE);
    }

    // The logo gets a listener that does nothing, so taps on it lead to no action.
    logoView.setOnClickListener(new NoopClickListener());
    quickLoginButton.setOnClickListener(new OpenQuickLoginListener());
    registerButton.setOnClickListener(new OpenRegisterListener());
    accountLoginButton.setOnClickListener(new OpenAccountLoginListener());
  }

  class NoopClickListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {

    }
  }

  class OpenQuickLoginListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      loginFlow.showQuickLogin();
    }
  }

  class OpenRegisterListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      loginFlow.showRegister();
    }
  }

  class OpenAccountLoginListener
      implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      loginFlow.showAccountLogin();
    }
  }
}
