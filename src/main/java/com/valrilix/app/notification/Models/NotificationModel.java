/*
 * Gson fills this model by its serialized names, for example inside the list of
 * GCMNotificationList, and NotificationHelper.toPullNotificationData writes it back to JSON under
 * the same names for the screen a notification opens. Nothing is checked on the way in, so any
 * field may be null, both attribute blocks included. NotificationHandler.dispatch picks the
 * posting path by which attribute block is present; the two blocks are never merged.
 */
package com.valrilix.app.notification.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * One notification as the notification services and the notification centre hand it on: its ids,
 * type and version, subject and content, read status (with the URL that updates it), its
 * attributes, and the newer attributes block carrying the payload and tracking data.
 */
public class NotificationModel implements Serializable {
    @SerializedName("notificationId")
    private String notificationId;
    @SerializedName("eventId")
    private String eventId;
    @SerializedName("notificationType")
    private String notificationType;
    @SerializedName("notificationVersion")
    private String notificationVersion;
    @SerializedName("subject")
    private String subject;
    @SerializedName("content")
    private String content;
    /**
     * Kept as a boxed Long so a missing timeStamp stays null; unboxing that null into a long
     * throws NullPointerException.
     */
    @SerializedName("timeStamp")
    private Long timeStamp;
    @SerializedName("status")
    private String status;
    @SerializedName("statusUpdateUrl")
    private String statusUpdateUrl;
    /**
     * If this is null and newAttributes is set, NotificationHandler.dispatch hands the model to
     * NotificationIntents. In every other case, including when both blocks are set, it goes to
     * NotificationRouter.
     */
    @SerializedName("attributes")
    private NotificationAttributes attributes;
    @SerializedName("newAttributes")
    private NewAttributes newAttributes;
    /**
     * Gson fills Object values with its own types, so a JSON number comes back as a Double (3
     * reads as 3.0) and a nested object comes back as a map.
     */
    @SerializedName("attr")
    private Map<String, Object> attr;

    /**
     * The newer attributes block: the notification's payload (a JSON string), its message id and
     * its tracking data.
     */
    public static class NewAttributes implements Serializable {
        /**
         * Kept as a raw JSON string rather than a nested object. Its shape is that of
         * NotificationDataModel, so it has to be parsed again before its fields can be read.
         */
        @SerializedName("notificationData")
        private String notificationData;
        @SerializedName("messageId")
        private String messageId;
        @SerializedName("trackingData")
        private String trackingData;

        public String getNotificationData() {
            return notificationData;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getTrackingData() {
            return trackingData;
        }
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getNotificationVersion() {
        return notificationVersion;
    }

    public void setNotificationVersion(String notificationVersion) {
        this.notificationVersion = notificationVersion;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** When the notification was created, in epoch milliseconds. */
    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusUpdateUrl() {
        return statusUpdateUrl;
    }

    public void setStatusUpdateUrl(String statusUpdateUrl) {
        this.statusUpdateUrl = statusUpdateUrl;
    }

    public NotificationAttributes getAttributes() {
        return attributes;
    }

    public NewAttributes getNewAttributes() {
        return newAttributes;
    }

    /**
     * Setting or clearing this block can move the model between the NotificationIntents and
     * NotificationRouter paths, because dispatch reads it together with attributes.
     */
    public void setNewAttributes(NewAttributes newAttributes) {
        this.newAttributes = newAttributes;
    }

    public Map<String, Object> getAttr() {
        return attr;
    }

    public void setAttr(Map<String, Object> attr) {
        this.attr = attr;
    }
}
