/*
 * Response type over BaseResponseNew that adds one public list of InvitationsBean entries.
 */
package com.obvorio.model;

import java.util.List;

public class Invitations extends BaseResponseNew {

    public List<InvitationsBean> invitations;


}
