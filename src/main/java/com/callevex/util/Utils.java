/*
 * Each method asks Resources.getIdentifier for a name of one resource kind in this package. It
 * returns 0 when no such resource exists, so callers get no exception on a wrong name.
 */
package com.callevex.util;

import android.content.Context;

/**
 * Resource ids looked up by name, so the code needs no generated R class.
 */
public class Utils {

	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getfindId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
