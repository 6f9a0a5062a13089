/*
 * Read-only Gson model of one notification event that extends ResponseMetadata. Its fields are
 * filled from JSON by key, and only getters are exposed, so nothing in this class changes a value
 * after parsing.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;

public class NotificationModel extends ResponseMetadata{

		@SerializedName("eventId")
		private String eventId;
		@SerializedName("created")
		private String timeStamp;
		/**
		 * This field is package-private, unlike its siblings, but Gson still fills it from the
		 * attributes key.
		 */
		@SerializedName("attributes")
		PropertyAlertNotificationAttributesModel attributes;
		@SerializedName("message")
		private String message;
		/**
		 * The eventType key lands here and is returned by getLandingScreen.
		 */
		@SerializedName("eventType")
		private String landingScreen;
		@SerializedName("content")
		private String content;
		@SerializedName("alertType")
		private String alertType;

		public String getEventId() {
			return eventId;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public PropertyAlertNotificationAttributesModel getAttributes() {
			return attributes;
		}

		public String getMessage() {
			return message;
		}

		public String getLandingScreen() {
			return landingScreen;
		}

		public String getContent() {
			return content;
		}

		public String getAlertType() {
			return alertType;
		}
}
