/*
 * Checks and clears a user's saved lock pattern through SPUtils using the user id. A pattern
 * counts as saved only when the returned string is non-empty.
 */
package com.obvorio.beta.common.utils;

import android.content.Context;

public class LockPatternUtils {
	private Context context;
	public LockPatternUtils(Context context){
		this.context = context;
	}
	
	public boolean savedPatternExists(String user_id){
		String pwd = SPUtils.getString(context, user_id, user_id);
		if(pwd != null && pwd.length() > 0 ){
			return true;
		}
		return false;
	}
	
	public void clearLock(String user_id){
		SPUtils.cleanObject(context,user_id);
	}
	
	
}
