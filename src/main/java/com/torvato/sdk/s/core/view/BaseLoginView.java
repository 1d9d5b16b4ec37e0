/*
 * Adapter over BaseView for login pages. When the view is ready it calls init, and most other
 * methods pass straight through to BaseView helpers under new names. init and onShow are empty
 * hooks for a subclass to override.
 */
package com.torvato.sdk.s.core.view;

import android.app.Activity;
import android.view.View;

import com.torvato.sdk.confuse.view.BaseView;

/**
 * 登录流程页面的基类：createView() 给出页面的View，init() 绑定控件，onShow() 在页面显示时调用
 */
public abstract class BaseLoginView extends BaseView {

    public BaseLoginView(Activity activity, String name) {
        super(activity, name);
    }

    @Override
    protected void onViewReady() {
        init();
    }

    protected void init() {

    }

    public void onShow() {

    }

    protected boolean isFastClick() {
        return isRepeatClick();
    }

    public View findViewById(int id) {
        return findView(id);
    }

    /**
     * inflate and inflateView do the same thing.
     */
    public View inflate(int resId) {
        return inflateLayout(resId);
    }

    public View inflateView(int resId) {
        return inflateLayout(resId);
    }

    public int getResId(String name, String type) {
        return getResourceId(name, type);
    }
}
