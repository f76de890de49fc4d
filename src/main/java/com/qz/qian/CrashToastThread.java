/*
 * Thread that shows the crash_toast string as a short Toast. It prepares and runs its own Looper,
 * which Toast needs on the calling thread, so the thread stays alive until the process dies.
 */
package com.qz.qian;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
	final CrashHandler crashHandler;
	
	CrashToastThread(CrashHandler handler){
		super();
		crashHandler = handler;
	}
	
	@Override
	public void run() {
		try {
			Looper.prepare();
			Toast.makeText(crashHandler.context, crashHandler.context.getResources().getString(R.string.crash_toast),
					Toast.LENGTH_SHORT).show();
			Looper.loop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
