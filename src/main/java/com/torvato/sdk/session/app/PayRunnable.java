/*
 * Builds a fixed test order and passes it to the activity's sdk for payment, with PayCallback
 * receiving the result.
 */
package com.torvato.sdk.session.app;

import com.torvato.sdk.framework.pay.PayInfo;

class PayRunnable implements Runnable {

    final PayClickListener payClick;

    PayRunnable(PayClickListener payClick) {
        this.payClick = payClick;
    }

    @Override
    public void run() {
        PayInfo payInfo = new PayInfo();
        // The amount is passed as a decimal string, not a number.
        payInfo.setMoney("0.01"); //支付金额
        // The current time in milliseconds keeps order numbers from separate taps distinct unless
        // two taps fall in the same millisecond.
        payInfo.setOrderNo("s_oder_" + System.currentTimeMillis()); //订单号
        payInfo.setOrderName("一毛钱都不给我");//产品名
        payInfo.setOrderExt("!*()");//透传字段
        payInfo.setRoleId("110");//角色Id
        payInfo.setRoleName("张三李四");//角色名称
        payInfo.setRoleLevel("12");//角色等级
        payInfo.setServerId("131415");//服务器ID
        payInfo.setServerName("梦回大唐");//大区名

        payClick.activity.sdk.userPay(payClick.activity, payInfo, new PayCallback(this));
    }
}
