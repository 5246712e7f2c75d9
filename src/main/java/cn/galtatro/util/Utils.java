/*
 * Tells whether a package's process runs in the foreground by scanning the running-process list.
 */
package cn.galtatro.util;

import android.app.ActivityManager;

import java.util.List;

public class Utils {

	/**
	 * True when a running process named packageName has foreground importance.
	 */
	public static boolean isAppOnForeground(ActivityManager am, String packageName){
		
		List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
		// A null list counts as not in the foreground.
		if(procs == null)
			return false;
		for(ActivityManager.RunningAppProcessInfo p : procs){
			if(p.processName.equals(packageName)
					&& p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				return true;
		}
		return false;
	}
}
