/*
 * Made from an AppcloudActivity; holds no state and defines no methods.
 */
package com.obvanex.appcloud.core.style;

import com.obvanex.appcloud.activity.AppcloudActivity;

public final class ViewStyle {

	public ViewStyle(AppcloudActivity activity) {
	}
}
