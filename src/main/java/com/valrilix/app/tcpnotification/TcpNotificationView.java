/*
 * Screen operations implemented by TCPNotificationActivity: show preference labels and cards, or
 * open search results or the EOI summary.
 */
package com.valrilix.app.tcpnotification;

import com.valrilix.app.model.EOINPData;

import java.util.List;

public interface TcpNotificationView extends com.valrilix.app.mvp.view.BaseView {
    void showPreferences(List<String> preferences);
    void showTcpList(List<TcpItem> tcpItemList);
    void openSearchResults(String url);
    void openEoi(EOINPData eoinpData);
}
