package com.zenbevio.gx;

final class GxUtil$1 implements Runnable {
		@Override
		public void run() {
			 // Running this ends the whole process with status 0, not only one activity.
			 System.exit(0);
		}
	}
