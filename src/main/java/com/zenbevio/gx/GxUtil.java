/*
 * Static helpers: init ignores its context, and exit ends the process by calling System.exit on
 * the activity's UI thread.
 */
package com.zenbevio.gx;

import android.app.Activity;
import android.content.Context;

public class GxUtil {
    
	public static void init(Context context) {
		 //nothing
    }

	public static void exit(Activity activity) {
		activity.runOnUiThread(new Runnable() {
		@Override
		public void run() {
			 System.exit(0);
		}
	});
	}

}
