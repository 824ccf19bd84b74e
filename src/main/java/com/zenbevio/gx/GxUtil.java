package com.zenbevio.gx;

import android.content.Context;

public class GxUtil {
    
	/**
	 * Takes no action; the context argument is never read.
	 */
	public static void init(Context context) {
		 //nothing
    }

}
