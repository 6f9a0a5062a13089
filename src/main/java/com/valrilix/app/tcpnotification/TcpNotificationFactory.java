/*
 * Builds the model and a presenter wrapping it, as used by
 * TCPNotificationActivity.createPresenter.
 */
package com.valrilix.app.tcpnotification;

public class TcpNotificationFactory {

    public static TcpNotificationModel createModel() {
        return new TcpNotificationModel();
    }

    public static TcpNotificationPresenter createPresenter(TcpNotificationModel model) {
        return new TcpNotificationPresenter(model);
    }
}
