/*
 * Abstract subclass of Service that adds nothing and cannot be instantiated directly.
 */
package com.obvorio.beta.modules.base.service;

import android.app.Service;

public abstract class BaseService extends Service {
}
