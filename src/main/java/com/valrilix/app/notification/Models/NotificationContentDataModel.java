package com.valrilix.app.notification.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The content of a pushed notification: its id in the tray, its basic (landing) data, the big
 * and small images, the fixed call, setting and static buttons, and, for an answer to a buyer's
 * query, the response with its own action buttons.
 */
public class NotificationContentDataModel implements Serializable {

    @SerializedName("notificationId")
    private int notificationId;

    @SerializedName("basicData")
    private NotificationContentValueModel basicData;

    @SerializedName("bigImage")
    private Content bigImage;

    @SerializedName("smallImageUrl")
    private String smallImageUrl;

    @SerializedName("callButton")
    private Content callButton;

    @SerializedName("settingButton")
    private Content settingButton;

    @SerializedName("staticButton")
    private Content staticButton;

    @SerializedName("eoiResponse")
    public EoiResponse eoiResponse;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public NotificationContentValueModel getBasicData() {
        return basicData;
    }

    public Content getBigImage() {
        return bigImage;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public Content getCallButton() {
        return callButton;
    }

    public Content getSettingButton() {
        return settingButton;
    }

    public Content getStaticButton() {
        return staticButton;
    }

    /** One content element: its id, its value (a text or an image URL) and, for the big image, the page it opens. */
    public static class Content implements Serializable {

        @SerializedName("id")
        private String id;

        @SerializedName("value")
        private String value;

        @SerializedName("higNotificationPageData")
        private NotificationPageData higNotificationPageData;

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public NotificationPageData getHigNotificationPageData() {
            return higNotificationPageData;
        }
    }

    /** The answer to a buyer's query: the login token and listing it is about, and its action buttons. */
    public static class EoiResponse implements Serializable {

        @SerializedName("loginToken")
        private String loginToken;

        @SerializedName("propertyId")
        private String propertyId;

        /** The name of the buyer who asked. */
        @SerializedName("buyerName")
        public String buyerName;

        @SerializedName("buttonData")
        private List<ButtonData> buttonData;

        public String getLoginToken() {
            return loginToken;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public List<ButtonData> getButtonData() {
            return buttonData;
        }
    }

    /** An action button of the notification: its label and the action type it lands on. */
    public static class ButtonData implements Serializable {

        @SerializedName("ctaLabel")
        private String ctaLabel;

        @SerializedName("actionType")
        private String actionType;

        public String getCtaLabel() {
            return ctaLabel;
        }

        public String getActionType() {
            return actionType;
        }
    }
}
