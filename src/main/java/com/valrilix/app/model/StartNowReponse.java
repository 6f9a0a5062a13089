package com.valrilix.app.model;

/**
 * Answer of the "start now" request of a video tour: the WhatsApp link that opens the meeting.
 */
public class StartNowReponse extends ApiBaseResponse {

    public String whatsAppMeetingUrl;
}
