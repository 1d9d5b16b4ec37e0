/*
 * Builds the exit dialog that recommends three other games from the supplied list: onCreate
 * applies the theme, inflates the layout, sizes the content area and fills three icon, name and
 * category slots from games entries 0, 1 and 2. Each icon loads through loadImage with its own
 * SecondImageCallback, and tapping an icon opens that game's download URL in SdkWebManager's web
 * activity. Exit uses the same flag as the plain dialog: exitClicked is set before callBack.exit
 * and dismiss, so SecondDialogDismissListener calls callBack.close only for other dismissals.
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
import android.widget.TextView;

import com.torvato.sdk.confuse.bean.GameBean;
import com.torvato.sdk.framework.utils.CommonUtil;
import com.torvato.sdk.framework.utils.ImageUtil;
import com.torvato.sdk.framework.web.SdkWebManager;

import java.util.List;

public class ExitDialogForSecond extends Dialog {

    /**
     * Package-visible so SecondDialogDismissListener can read it; true only after the exit button
     * was tapped.
     */
    boolean exitClicked;

    // 中间内容区
    private RelativeLayout contentLayout;
    // 星星logo
    private ImageView starLogo;
    private ImageView firstGameIcon;
    private ImageView secondGameIcon;
    private ImageView thirdGameIcon;
    private Button exitButton;
    private TextView firstGameName;
    private TextView firstGameType;
    private TextView secondGameName;
    private TextView secondGameType;
    private TextView thirdGameName;
    private TextView thirdGameType;

    private Context context;
    ExitDialogCallBack callBack;
    private int screenWidth;
    private int screenHeight;
    /**
     * Held by reference and read both while building views and later in each click listener, so
     * its first three entries must stay in place while the dialog is shown.
     */
    private List<GameBean> games;

    public interface ExitDialogCallBack {

        void exit();

        void close();

    }

    /**
     * games must hold at least three entries, since initViews and the click listeners index 0, 1
     * and 2 directly; extra entries are ignored.
     */
    public ExitDialogForSecond(Context context,List<GameBean> games,ExitDialogCallBack callBack) {
        super(context);

        this.context = context;
        this.callBack = callBack;
        this.games = games;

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

        // The theme is set before setContentView so the inflated layout uses it.
        getContext().setTheme(CommonUtil.getResourcesID("torvato_dialog_theme", "style", context));
        setContentView(CommonUtil.getResourcesID("torvato_dialog_exitgame_second", "layout", context));
        initViews();
        setOnDismissListener(new SecondDialogDismissListener(this));

    }


    private void initViews(){

        contentLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID("mContent", "id", context));

        FrameLayout.LayoutParams contentParams;
        // Landscape uses half the width, against 0.6 in the plain dialog; a 1920-pixel-wide
        // landscape screen gives 960 by 672, and a 1080-wide portrait screen gives 972 by 680.
        if (CommonUtil.isScreenLandscape(context)){
            contentParams =  new FrameLayout.LayoutParams((int)(screenWidth*0.5),(int)(screenWidth*0.5*0.7));
        }else {
            contentParams =  new FrameLayout.LayoutParams((int)(screenWidth*0.9),(int)(screenWidth*0.9*0.7));
        }
        contentParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);

        // 星星logo
        starLogo = (ImageView) findViewById(CommonUtil.getResourcesID("exitdialog_starlogo", "id", context));
        firstGameIcon = (ImageView) findViewById(CommonUtil.getResourcesID("torvato_exitdialog_firstgame_icon", "id", context));
        secondGameIcon = (ImageView) findViewById(CommonUtil.getResourcesID("torvato_exitdialog_secondgame_icon", "id", context));
        thirdGameIcon = (ImageView) findViewById(CommonUtil.getResourcesID("torvato_exitdialog_thirdgame_icon", "id", context));
        firstGameName = (TextView) findViewById(CommonUtil.getResourcesID("torvato_exitdialog_firstgame_gamename", "id", context));
        firstGameType = (TextView) findViewById(CommonUtil.getResourcesID("torvato_exitdialog_firstgame_gametype", "id", context));
        secondGameName = (TextView) findViewById(CommonUtil.getResourcesID("torvato_exitdialog_secondgame_gamename", "id", context));
        secondGameType = (TextView) findViewById(CommonUtil.getResourcesID("torvato_exitdialog_secondgame_gametype", "id", context));
        thirdGameName = (TextView) findViewById(CommonUtil.getResourcesID("torvato_exitdialog_thirdgame_gamename", "id", context));
        thirdGameType = (TextView) findViewById(CommonUtil.getResourcesID("torvato_exitdialog_thirdgame_gametype", "id", context));
        exitButton = (Button) findViewById(CommonUtil.getResourcesID("exitdialog_exitbtn", "id", context));

        // Icons with an empty URL are not requested, so that slot keeps whatever the layout shows.
        loadImage(context,games.get(0).getIconUrl(),firstGameIcon);
        loadImage(context,games.get(1).getIconUrl(),secondGameIcon);
        loadImage(context,games.get(2).getIconUrl(),thirdGameIcon);

        // Names and categories are set even when the matching icon is skipped or fails.
        firstGameName.setText(games.get(0).getAppName());
        firstGameType.setText(games.get(0).getCategoryName());
        secondGameName.setText(games.get(1).getAppName());
        secondGameType.setText(games.get(1).getCategoryName());
        thirdGameName.setText(games.get(2).getAppName());
        thirdGameType.setText(games.get(2).getCategoryName());

        firstGameIcon.setOnClickListener(new FirstGameClickListener());
        secondGameIcon.setOnClickListener(new SecondGameClickListener());
        thirdGameIcon.setOnClickListener(new ThirdGameClickListener());
        exitButton.setOnClickListener(new SecondExitClickListener());
    }

    /**
     * Each call creates its own ImageUtil and a SecondImageCallback bound to the target view, so
     * each result goes to the view it was requested for.
     */
    private void loadImage(Context context, String url, ImageView view) {
        if (TextUtils.isEmpty(url)) return;
        new ImageUtil(context).loadBitmap(url,new SecondImageCallback(this,view));
    }


    /**
     * Each game listener re-reads its entry from games at click time and opens the download URL in
     * a new SdkWebManager web activity; an empty URL makes the tap a no-op.
     */
    class FirstGameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(games.get(0).getDownloadUrl())){
                SdkWebManager sdkWebManager = new SdkWebManager();
       	 		sdkWebManager.showWebActivity(context,games.get(0).getDownloadUrl());
            }
        }
    }

    /**
     * Same as the first listener, but for entry 1.
     */
    class SecondGameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(games.get(1).getDownloadUrl())){
                SdkWebManager sdkWebManager = new SdkWebManager();
       	 		sdkWebManager.showWebActivity(context,games.get(1).getDownloadUrl());
            }
        }
    }

    /**
     * Same as the first listener, but for entry 2.
     */
    class ThirdGameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(games.get(2).getDownloadUrl())){
                SdkWebManager sdkWebManager = new SdkWebManager();
       	 		sdkWebManager.showWebActivity(context,games.get(2).getDownloadUrl());
            }
        }
    }

    class SecondExitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Set before dismiss() so the dismiss listener skips callBack.close() and only exit()
            // is reported.
            exitClicked = true;
            callBack.exit();
            dismiss();

        }
    }

}
