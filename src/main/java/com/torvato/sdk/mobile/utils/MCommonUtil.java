/*
 * Subclass of CommonUtil that adds no members of its own.
 */
package com.torvato.sdk.mobile.utils;

import com.torvato.sdk.framework.utils.CommonUtil;

public class MCommonUtil extends CommonUtil {
}
