package com.torvato.sdk.s.core.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvato.sdk.framework.utils.ImageUtil;

import android.graphics.Bitmap;

/**
 * 登录流程页面的基类：createView() 给出页面的View，init() 绑定控件，onShow() 在页面显示时调用
 */
public abstract class BaseLoginView {
    protected long lastClickTime = 0;
    private Activity activity;
    /**
     * 父View
     */
    protected View rootView;
    private LayoutInflater inflater;
    private String name;

    public BaseLoginView(Activity activity, String name) {
        this.activity = activity;
        this.name = name;
        inflater = LayoutInflater.from(activity);
        View view = createView();
        if (view == null) {
            throw new NullPointerException("父View不能为空");
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        rootView = view;
        init();
    }

    protected abstract View createView();

    protected void init() {

    }

    public void onShow() {

    }

    public final View getRootView() {
        return rootView;
    }

    /**
     * 判断是否重复点击
     *
     * @return true 在1秒钟以内连续点击
     */
    protected synchronized boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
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

    public View findViewById(int id) {
        return findView(id);
    }

    public View inflate(int resId) {
        return inflater.inflate(resId, null);
    }

    public View inflateView(int resId) {
        return inflate(resId);
    }

    public Activity getActivity() {
        return activity;
    }

    public int getResourceId(String varString, String varType) {
        int resource = 0;
        try {
            resource = getActivity().getResources().getIdentifier(varString, varType,
                    getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("资源未找到：name=" + varString + "_type=" + varType);
        }
        return resource;
    }

    public int getResId(String varString, String varType) {
        return getResourceId(varString, varType);
    }

    public void showToast(final String str) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void loadImage(final ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageUtil imageUtils = new ImageUtil(activity);
        imageUtils.loadBitmap(url, new ImageUtil.ImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, String url) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
