/*
 * Callback reporting a successful login with its user data, or a failure.
 */
package com.obvorio.contract;

import com.obvorio.model.UserLogin;

public interface LoginContract
{
	interface LoginCallback
	{
		void onLoginSuccess(UserLogin login);

		void onLoginError();
	}
}
