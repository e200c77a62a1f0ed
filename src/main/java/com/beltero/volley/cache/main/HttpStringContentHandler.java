/*
 * Screens a raw response string before subclasses parse it. Null or empty content, and a few fixed
 * error codes, become failure or login-error messages on the NetWorkHandler. Any other content
 * goes to onPraseJson along with the cache flag.
 */
package com.beltero.volley.cache.main;

import android.os.Message;

import com.beltero.volley.cache.intel.IContentHandler;
import com.beltero.volley.cache.util.DebugUtil;
import com.beltero.volley.cache.util.NetWorkHandler;

public abstract class HttpStringContentHandler implements IContentHandler {

	public abstract void onPraseJson(String content,boolean isCache,
			NetWorkHandler handler);

	@Override
	public void handler(String content, boolean isCache, NetWorkHandler handler) {
		if (content != null && !"".equals(content)) {
			DebugUtil.d("服务器返回数据--", content);
			Message message = handler.obtainMessage();
			// The switch matches the whole string: E001 and E002 both give arg1 800 and a login
			// error, and E010 gives arg1 801 and a failure. A body that merely contains one of
			// these codes falls through to parsing.
			switch (content) {
			case "E002":
				message.arg1 = 800;
				message.obj = "您的登录凭证无效,请重新登录";
				handler.sendLoginServerError(message);
				return;
			case "E001":
				message.arg1 = 800;
				message.obj = "您的登录凭证无效,请重新登录";
				handler.sendLoginServerError(message);
				return;
			case "E010":
				message.arg1 = 801;
				message.obj = "业务端错误!";
				handler.sendeFailureMesage(message);
				return;

			}
			message.obj = content;
			onPraseJson(content,isCache, handler);

		} else {
			// The failure message for missing content keeps the default arg1 of the obtained
			// Message.
			Message message = handler.obtainMessage();
			message.obj = "请求内容不存在";
			handler.sendeFailureMesage(message);
		}
	}

}
