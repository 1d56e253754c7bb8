/*
 * Implements ParamRepository by keeping a single long under the key "time" in an app-private
 * SharedPreferences file named "ace-param-repo". loadTime returns -1 when no time has been saved
 * yet.
 */
package com.nhncorp.nstatlog.ace;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPrefParamRepository implements ParamRepository {

	private SharedPreferences prefs;

	
	public SharedPrefParamRepository(Context context) {
		prefs = context.getSharedPreferences("ace-param-repo", Context.MODE_PRIVATE);
	}

	@Override
	public long loadTime() {
		return prefs.getLong("time", -1);
	}

	@Override
	public void saveTime(long time){
		// commit() writes synchronously, so the value is stored before saveTime returns, at the
		// cost of blocking the calling thread.
		prefs.edit().putLong("time", time).commit();
		if(Log.isLoggable("aceClient", Log.DEBUG)){
			String logMsg = "startTime saved in SharedPreferences: " + time;
		}
	}

}
