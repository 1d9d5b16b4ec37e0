/*
 * Stand-in for the vivo union SDK's pay callback (com.vivo.unionsdk.open.VivoPayCallback).
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(String transNo, boolean isSuc, String msg);
}
