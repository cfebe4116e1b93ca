/*
 * Stand-in for the app-protection loader that a protected build ships. This build is not
 * protected, so there is nothing to load: install does nothing.
 */
package com.secneo.mmb;

import android.app.Application;

public class Helper {

	public static void install(Application application) {
	}
}
