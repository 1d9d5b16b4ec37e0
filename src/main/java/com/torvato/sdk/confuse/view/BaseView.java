/*
 * Base for SDK screens. The constructor asks the subclass for its root view through createView,
 * sizes that view to fill its parent, stores it as rootView and then calls onViewReady. Subclasses
 * find child views, inflate layouts and resolve resource ids by name. They show toasts through
 * ToastTask on the activity's UI thread, and load remote images through ImageUtil with an
 * ImageLoadCallback that fills the target ImageView.
 */
package com.torvato.sdk.confuse.view;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvato.sdk.framework.utils.ImageUtil;

public abstract class BaseView {
    /**
     * Handler() with no Looper binds to the looper of the thread that first loads this class.
     * Loading it on a thread with no looper throws.
     */
    protected static final Handler mainHandler = new Handler();
    protected long lastClickTime = 0;
    Activity activity;
    /**
     * 父View
     */
    protected View rootView;
    private int viewState = 0;
    private LayoutInflater inflater;
    private String name;

    public BaseView(Activity activity, String name) {
        this.activity = activity;
        this.name = name;
        inflater = LayoutInflater.from(activity);
        // createView runs inside the superclass constructor, before any subclass field
        // initializers, so it must not rely on subclass fields. The inflater is set just above so
        // that inflateLayout works inside it.
        View view = createView();
        if (view == null) {
            throw new NullPointerException("父View不能为空");
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        rootView = view;
        onViewReady();
    }

    protected abstract View createView();

    protected void onViewReady() {

    }

    public void onDestroyView() {
    }

    public final View getRootView() {
        return rootView;
    }

    /**
     * 判断是否重复点击
     *
     * @return true 在1秒钟以内连续点击
     */
    protected synchronized boolean isRepeatClick() {
        long currentClickTime = System.currentTimeMillis();
        // Each call records the time, so taps kept under one second apart keep returning true. For
        // example, taps at 0, 800 and 1600 ms return false, true, true.
        if (currentClickTime - lastClickTime < 1000) {
            lastClickTime = currentClickTime;
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public View inflateLayout(int resId) {
        // Inflates with no parent, so the root's layout params from the XML are not applied until
        // the view is added to a container.
        return inflater.inflate(resId, null);
    }

    public Activity getActivity() {
        return activity;
    }

    public int getResourceId(String name, String type) {
        // Returns 0 if the lookup throws. getIdentifier also returns 0 for an unknown name, so
        // callers must check for 0.
        int resource = 0;
        try {
            resource = getActivity().getResources().getIdentifier(name, type,
                    getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("资源未找到：name=" + name + "_type=" + type);
        }
        return resource;
    }

    public void showToast(String str) {
        if (activity != null) {
            activity.runOnUiThread(new ToastTask(this, str));
        }
    }

    public void loadImage(ImageView imageView, String url) {
        // An empty or null URL is skipped, and the ImageView keeps its current image.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageUtil imageUtils = new ImageUtil(activity);
        imageUtils.loadBitmap(url, new ImageLoadCallback(this, imageView));
    }
}
