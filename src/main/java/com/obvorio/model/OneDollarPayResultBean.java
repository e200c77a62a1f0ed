package com.obvorio.model;

/**
 * Answer to a submitted one-dollar order: the New envelope (success, code, msg). It is handed to
 * the result screen as a Serializable extra.
 */
public class OneDollarPayResultBean extends BaseResponseNew {
}
