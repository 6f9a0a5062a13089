package com.valrilix.app.notification.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a notification opens on: the page ({@link #getPage()} names it, {@link NotificationPageData}
 * carries its type and value), the texts of the landing screen, the search criteria it shows and
 * the action buttons offered there. It travels as JSON in the notification and in intents.
 */
public class NotificationLadingData implements Serializable {

    @SerializedName("page")
    private String page;

    @SerializedName("notificationPageData")
    private NotificationPageData notificationPageData;

    @SerializedName("titleText")
    private String titleText;

    @SerializedName("helperText")
    private String helperText;

    @SerializedName("criteria")
    private ArrayList<String> criteria;

    @SerializedName("criteriaTitle")
    private String criteriaTitle;

    @SerializedName("actionData")
    private ActionData actionData;

    public String getPage() {
        return page;
    }

    public NotificationPageData getNotificationPageData() {
        return notificationPageData;
    }

    public void setNotificationPageData(NotificationPageData notificationPageData) {
        this.notificationPageData = notificationPageData;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getHelperText() {
        return helperText;
    }

    public ArrayList<String> getCriteria() {
        return criteria;
    }

    public String getCriteriaTitle() {
        return criteriaTitle;
    }

    public ActionData getActionData() {
        return actionData;
    }

    /** The buttons of the landing screen and whether it asks for feedback. */
    public static class ActionData implements Serializable {

        @SerializedName("buttons")
        private List<ButtonData> buttons;

        @SerializedName("showFeedback")
        private Boolean showFeedback;

        public List<ButtonData> getButtons() {
            return buttons;
        }

        public Boolean getShowFeedback() {
            return showFeedback;
        }
    }

    /** A button of the landing screen: its text and the page data it opens. */
    public static class ButtonData implements Serializable {

        @SerializedName("btnText")
        private String btnText;

        @SerializedName("content")
        private NotificationPageData content;

        public String getBtnText() {
            return btnText;
        }

        public NotificationPageData getContent() {
            return content;
        }
    }
}
