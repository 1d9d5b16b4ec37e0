/*
 * Receives the granted permissions on success, or the denied ones, possibly null, on failure.
 */
package com.torvato.sdk.framework.permission;

import java.util.List;

public interface PermissionCallback {
    void onSuccess(List<String> allowed);
    void onFail(List<String> denied);
}
