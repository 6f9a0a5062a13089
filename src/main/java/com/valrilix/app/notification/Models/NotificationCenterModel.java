package com.valrilix.app.notification.Models;

import com.valrilix.app.model.ApiBaseResponse;

/**
 * Answer of the notification center request, handed as a whole to the home page's listener.
 */
public class NotificationCenterModel extends ApiBaseResponse {
}
