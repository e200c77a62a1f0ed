/*
 * Journal history response: BaseResponseNew status fields plus a list of JournalSingle entries.
 */
package com.obvorio.model;

import java.util.List;

public class JournalSingleResult extends BaseResponseNew {

    public List<JournalSingle> history;

    @Override
    public String toString() {
        // Appends the base status fields after the history.
        return "{" +
                "history=" + history +
                "} " + super.toString();
    }
}
