/*
 * Classifies the SIM card's operator into one of the Config.PAYMENT codes by exact string
 * comparison of TelephonyManager.getSimOperator with four known operator codes.
 */
package com.veltevio.flplatform.util.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.veltevio.flplatform.core.Config;

public class SIMOperator {
    private final static String OPERATOR_CMCC1 = "46000";
    private final static String OPERATOR_CMCC2 = "46002";
    private final static String OPERATOR_UNICOM = "46001";
    private final static String OPERATOR_CHINANET = "46003";

    /**
     * 获得SIM卡的运营商代码
     * */
    public static int getSIMOperator( Context context )
    {
        int payment = Config.PAYMENT_UNDEFINED;
        TelephonyManager tel = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );
        // getSimOperator gives the numeric operator code of the SIM; a null or empty result is
        // read as no SIM card.
        String operator = tel.getSimOperator();
        //获取到运营商的代码
        if ( operator != null && !operator.equals( "" ) )
        {
            if ( operator.equals( OPERATOR_UNICOM ) )
            {
                payment = Config.PAYMENT_UNICOM;
            }
            else if ( operator.equals( OPERATOR_CMCC1 ) || operator.equals( OPERATOR_CMCC2 ) )
            {
                payment = Config.PAYMENT_CMCC;
            }
            else if ( operator.equals( OPERATOR_CHINANET ) )
            {
                payment = Config.PAYMENT_CHINANET;
            }
            else payment = Config.PAYMENT_UNDEFINED;
        }
        else
        {
            payment = Config.PAYMENT_NO_SIM;
        }
        return payment;
    }
}
