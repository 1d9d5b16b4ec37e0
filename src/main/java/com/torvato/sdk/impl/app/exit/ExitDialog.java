/*
 * Builds the plain exit confirmation dialog: the screen size is captured at construction, then
 * onCreate applies the theme, inflates the layout, sizes the content area from the screen width
 * and wires the buttons. An ad image is fetched only when ServerUrls.reservedUrl is non-empty, and
 * AdImageCallback fills the package-visible adView and background fields. Tapping exit sets
 * exitClicked before calling callBack.exit and dismissing, so DialogDismissListener skips
 * callBack.close; other dismissals reach close instead.
 */
package com.torvato.sdk.impl.app.exit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvato.sdk.confuse.api.ServerUrls;
import com.torvato.sdk.confuse.web.WebLauncher;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ImageUtil;

public class ExitDialog extends Dialog {

    /**
     * Set only by the exit button, before dismiss(), so the dismiss listener can tell an exit from
     * a cancel.
     */
    boolean exitClicked;

    // 广告区域及其背景图，图片加载成功后显示
    RelativeLayout adView;
    ImageView background;
    // 中间内容区
    private RelativeLayout contentLayout;
    // 星星logo
    private ImageView starLogo;
    private Button exitButton;
    private Button continueButton;


    private Context context;
    /**
     * Package-visible so DialogDismissListener can call close() on it.
     */
    ExitCallBack callBack;
    private int screenWidth;
    private int screenHeight;

    public interface ExitCallBack {

        void exit();

        void close();

    }

    public ExitDialog(Context context, ExitCallBack callBack) {
        super(context);

        this.context = context;
        this.callBack = callBack;

        // 宽高
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(
                displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks it up.
        getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme", "style", context));
        setContentView(CommonUtil.getResourcesID("torvato_dialog_exitgame", "layout", context));
        initViews();
        setOnDismissListener(new DialogDismissListener(this));

    }

    private void initViews(){
        contentLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID("mContent", "id", context));

        FrameLayout.LayoutParams contentParams;
        // Both sides derive from the screen width with a 0.7 ratio; on a 1920-pixel-wide landscape
        // screen the box is 1152 by 806, and on a 1080-wide portrait screen it is 972 by 680.
        if (CommonUtil.isScreenLandscape(context)){
            contentParams =  new FrameLayout.LayoutParams((int)(screenWidth*0.6),(int)(screenWidth*0.6*0.7));
        }else {
            contentParams =  new FrameLayout.LayoutParams((int)(screenWidth*0.9),(int)(screenWidth*0.9*0.7));
        }
        contentParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);

        // 星星logo
        starLogo = (ImageView) findViewById(CommonUtil.getResourcesID("exitdialog_starlogo", "id", context));

        background = (ImageView) findViewById(CommonUtil.getResourcesID("exitdialog_bg", "id", context));
        exitButton = (Button) findViewById(CommonUtil.getResourcesID("exitdialog_exitbtn", "id", context));
        continueButton = (Button) findViewById(CommonUtil.getResourcesID("exitdialog_continuebtn", "id", context));
        adView = (RelativeLayout) findViewById(CommonUtil.getResourcesID("exitdialog_ad_view", "id", context));

        // Skipped when the URL is empty, leaving the ad area as the layout defines it.
        if(!TextUtils.isEmpty(ServerUrls.reservedUrl)){
            new ImageUtil(context).loadBitmap(ServerUrls.reservedUrl,new AdImageCallback(this));
        }

        // Tapping the background image opens ServerUrls.spareUrl through WebLauncher, and does
        // nothing when that URL is empty.
        background.setOnClickListener(new BackgroundClickListener());
        exitButton.setOnClickListener(new ExitClickListener());
        continueButton.setOnClickListener(new ContinueClickListener());
    }

    class BackgroundClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(ServerUrls.spareUrl)){
                WebLauncher.openUrl(context, ServerUrls.spareUrl);
            }
        }
    }

    class ExitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The flag must be set before dismiss() so the dismiss listener sees it and does not
            // also call close().
            exitClicked = true;
            callBack.exit();
            dismiss();

        }
    }

    class ContinueClickListener implements View.OnClickListener {

        /**
         * Dismisses without setting exitClicked, so the dismiss listener reports the result
         * through callBack.close().
         */
        @Override
        public void onClick(View v) {
            // 点击继续游戏后取消弹框
            dismiss();
        }

    }

}
