package com.valrilix.app.tcpnotification;

import com.valrilix.app.model.ApiBaseResponse;

import java.util.List;

/**
 * Answer of the TCP landing API: the cards to show and the user's preference labels for the
 * strip above them. Either list may be missing, in which case its getter returns null.
 */
public class TcpListResponse extends ApiBaseResponse {

    private List<TcpCardData> tcpList;

    private List<String> preferences;

    public List<TcpCardData> getTcpList() {
        return tcpList;
    }

    public List<String> getPreferences() {
        return preferences;
    }
}
