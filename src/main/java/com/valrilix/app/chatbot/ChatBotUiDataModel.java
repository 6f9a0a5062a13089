/*
 * Serializable, mutable chatbot UI data: a visibility flag, a URL, two timers in seconds, a seller
 * flag and popups, set field by field and read through getters, with no validation.
 */
package com.valrilix.app.chatbot;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.pd_revamp.model.ChatBotPopup;

import java.io.Serializable;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class ChatBotUiDataModel implements Serializable {
    private boolean visible;
    private String url;
    /**
     * Boxed Long, so it can be null when unset, unlike initialTimerInSec, a primitive that
     * defaults to 60.
     */
    private Long chatbotClickTimerInSec;
    private long initialTimerInSec = 60L;
    private boolean sellerChatBot;
    /**
     * Java serialization of this object succeeds only if the list and each ChatBotPopup in it are
     * serializable.
     */
    private List<ChatBotPopup> popups;


    @Override
    public String toString() {
        // Labels differ from field names: visible prints as "visibility" and sellerChatBot as
        // "isSellerChatBot"; chatbotClickTimerInSec comes last.
        return "ChatBotUiDataModel(visibility=" + this.visible + ", url=" + this.url + ", initialTimerInSec=" + this.initialTimerInSec + ", isSellerChatBot=" + this.sellerChatBot + ", popups=" + this.popups + ", chatbotClickTimerInSec=" + this.chatbotClickTimerInSec + ')';
    }


    public final Long getChatbotClickTimerInSec() {
        return this.chatbotClickTimerInSec;
    }

    public final long getInitialTimerInSec() {
        return this.initialTimerInSec;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this model.
     */
    public final List<ChatBotPopup> getPopups() {
        return this.popups;
    }

    public final String getUrl() {
        return this.url;
    }


    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isSellerChatBot() {
        return this.sellerChatBot;
    }

    public final void setChatbotClickTimerInSec(Long chatbotClickTimerInSec) {
        this.chatbotClickTimerInSec = chatbotClickTimerInSec;
    }

    public final void setInitialTimerInSec(long initialTimerInSec) {
        this.initialTimerInSec = initialTimerInSec;
    }

    public final void setPopups(List<ChatBotPopup> popups) {
        this.popups = popups;
    }

    public final void setSellerChatBot(boolean sellerChatBot) {
        this.sellerChatBot = sellerChatBot;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
