/*
 * Reports the login state and logs out by counting or emptying DatabaseHandler's login table, with
 * a new helper for each call.
 */
package com.brinovel.nilp;

import android.content.Context;

public class UserFunctions {

	public boolean isUserLoggedIn(Context context) {
		return new DatabaseHandler(context).getRowCount() > 0;
	}

	public void logoutUser(Context context) {
		new DatabaseHandler(context).resetTables();
	}
}
