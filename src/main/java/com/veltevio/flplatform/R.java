package com.veltevio.flplatform;

public final class R
{
    public static final class string
    {
        public static final int exit_game_cancel_btn = 2131165184;
        public static final int exit_game_content = 2131165185;
        public static final int exit_game_ok_btn = 2131165186;
        public static final int exit_game_title = 2131165187;
        public static final int input_placeholder = 2131165188;
    }

    public static final class layout
    {
        public static final int editbox_root = 2130968577;
        public static final int surface_root = 2130968606;
        public static final int test = 2130968607;
        public static final int videoview = 2130968608;
        public static final int webview = 2130968609;
    }

    public static final class id
    {
        public static final int mBtnDone = 2131361796;
        public static final int mInputEditText = 2131361795;
        public static final int mTextViewTitle = 2131361794;
        public static final int imageView1 = 2131361893;
        public static final int tv2 = 2131362003;

        public static final int webView = 2131362059;
        public static final int videoView = 2131362056;
        public static final int info_view = 2131362053;
        public static final int tv1 = 2131362054;
        public static final int tv3 = 2131362055;
        public static final int btn_close = 2131362058;
        public static final int root = 2131362057;
        public static final int progressBar = 2131362060;
    }
}
