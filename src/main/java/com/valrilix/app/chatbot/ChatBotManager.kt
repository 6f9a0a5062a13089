package com.valrilix.app.chatbot

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.valrilix.app.customviews.ChatbotButton
import com.valrilix.app.pd_revamp.model.ChatBotPopup

/**
 * Drives the floating chatbot of a screen: shows the bot button while the chatbot data says it is
 * visible, opens the chat on a tap (onChatbotOpened), shows the data's popup messages one after
 * the other (the first after initialTimerInSec, each kept for its retentionTimerInSec), and reports
 * a tap on a popup answer with the answer's id (onOnChatbotDismissed). Timers stop while the screen
 * is paused and end with it.
 */
class ChatBotManager private constructor(
    private val chatbotButton: ChatbotButton,
    private val window: Window,
    private val lifecycle: Lifecycle,
    private val onChatbotOpened: (ChatBotUiDataModel) -> Unit,
    private val onOnChatbotDismissed: (ChatBotUiDataModel, String) -> Unit
) : DefaultLifecycleObserver {

    private val handler = Handler(Looper.getMainLooper())
    private var data: ChatBotUiDataModel? = null
    private var botEnabled = true
    private var buttonVisible = true
    private var nextPopup = 0
    private var resumed = false

    private val showNextPopup = Runnable { showPopup() }
    private val hidePopup = Runnable { chatbotButton.hideMessage(); scheduleNextPopup(0L) }

    init {
        chatbotButton.visibility = View.GONE
        chatbotButton.setOnBotClickListener {
            data?.let {
                chatbotButton.hideMessage()
                onChatbotOpened(it)
            }
        }
        lifecycle.addObserver(this)
    }

    // ---- data ----

    fun updateData(data: ChatBotUiDataModel?) {
        handler.removeCallbacksAndMessages(null)
        this.data = data
        nextPopup = 0
        refreshVisibility()
        if (isShowing()) {
            scheduleNextPopup(data?.initialTimerInSec ?: 0L)
        }
    }

    fun updateChatBotState(state: ChatBotUiDataModel?) = updateData(state)

    fun updateChatBotData(data: ChatBotUiDataModel?) = updateData(data)

    /** Shows the given data's first message at once. */
    fun showBotMessage(model: ChatBotUiDataModel?) {
        model ?: return
        handler.removeCallbacksAndMessages(null)
        data = model
        nextPopup = 0
        refreshVisibility()
        showPopup()
    }

    /** Forgets the data: the button hides and no message is shown. */
    fun clearSession() {
        handler.removeCallbacksAndMessages(null)
        data = null
        nextPopup = 0
        chatbotButton.hideMessage()
        refreshVisibility()
    }

    fun resetChatBot() = clearSession()

    // ---- showing and hiding ----

    fun show() {
        buttonVisible = true
        refreshVisibility()
    }

    fun showChatBot() = show()

    fun showChatbot() = show()

    fun showButton() = show()

    @JvmOverloads
    fun hide(animate: Boolean = true) {
        buttonVisible = false
        if (animate && chatbotButton.visibility == View.VISIBLE) {
            chatbotButton.animate().alpha(0f).setDuration(ANIMATION_MS).withEndAction {
                chatbotButton.alpha = 1f
                refreshVisibility()
            }.start()
        } else {
            refreshVisibility()
        }
    }

    @JvmOverloads
    fun hideChatBot(animate: Boolean = true) = hide(animate)

    fun hideChatbot(animate: Boolean) = hide(animate)

    fun setButtonVisible(visible: Boolean) {
        if (visible) show() else hide(false)
    }

    /** A disabled bot stays hidden, whatever its data says. */
    fun setBotEnabled(enabled: Boolean) {
        botEnabled = enabled
        if (!enabled) handler.removeCallbacksAndMessages(null)
        refreshVisibility()
    }

    fun resumeBot() {
        botEnabled = true
        refreshVisibility()
        if (isShowing() && !chatbotButton.isMessageShown()) scheduleNextPopup(0L)
    }

    /** Hides the message bubble; a manual dismissal stops further messages for the session. */
    fun dismissTooltip(manual: Boolean) {
        handler.removeCallbacksAndMessages(null)
        chatbotButton.hideMessage()
        if (manual) manualDismiss = true
    }

    fun collapse() {
        handler.removeCallbacksAndMessages(null)
        chatbotButton.hideMessage()
    }

    // ---- position ----

    /** Bottom margin of the button, in pixels. */
    fun setBottomMargin(bottomMarginPx: Int) {
        val params = chatbotButton.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = bottomMarginPx
        chatbotButton.layoutParams = params
    }

    fun updateBottomMargin(bottomMarginPx: Int) = setBottomMargin(bottomMarginPx)

    /** Lifts the button by offsetDp above its place (0 puts it back), animated if asked. */
    fun updatePosition(event: String?, offsetDp: Int, animate: Boolean) {
        val translation = -offsetDp * chatbotButton.resources.displayMetrics.density
        if (animate) {
            chatbotButton.animate().translationY(translation).setDuration(ANIMATION_MS).start()
        } else {
            chatbotButton.translationY = translation
        }
    }

    // ---- internals ----

    private fun isShowing(): Boolean = botEnabled && buttonVisible && data?.isVisible == true

    private fun refreshVisibility() {
        chatbotButton.visibility = if (isShowing()) View.VISIBLE else View.GONE
        if (!isShowing()) chatbotButton.hideMessage()
    }

    private fun scheduleNextPopup(delaySec: Long) {
        if (!resumed || manualDismiss || !autoOpen) return
        val popups = data?.popups ?: return
        if (nextPopup >= popups.size) return
        handler.removeCallbacks(showNextPopup)
        handler.postDelayed(showNextPopup, delaySec * 1000L)
    }

    private fun showPopup() {
        val model = data ?: return
        val popups: List<ChatBotPopup> = model.popups ?: return
        if (!isShowing() || nextPopup >= popups.size) return
        val popup = popups[nextPopup++]
        chatbotButton.showMessage(popup) { answerId ->
            handler.removeCallbacksAndMessages(null)
            chatbotButton.hideMessage()
            onOnChatbotDismissed(model, answerId)
        }
        popup.retentionTimerInSec?.let { seconds ->
            handler.removeCallbacks(hidePopup)
            handler.postDelayed(hidePopup, seconds * 1000L)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
        if (isShowing() && !chatbotButton.isMessageShown()) {
            scheduleNextPopup(if (nextPopup == 0) data?.initialTimerInSec ?: 0L else 0L)
        } else if (isShowing() && nextPopup > 0) {
            data?.popups?.getOrNull(nextPopup - 1)?.retentionTimerInSec?.let { seconds ->
                handler.removeCallbacks(hidePopup)
                handler.postDelayed(hidePopup, seconds * 1000L)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        handler.removeCallbacksAndMessages(null)
        lifecycle.removeObserver(this)
    }

    companion object {
        private const val ANIMATION_MS = 200L

        /** The user closed a message: no more messages pop up on their own this session. */
        @Volatile
        private var manualDismiss = false

        /** Whether messages pop up on their own. */
        @Volatile
        private var autoOpen = true

        @JvmStatic
        fun setManualDismissFlag(dismissed: Boolean) {
            manualDismiss = dismissed
        }

        @JvmStatic
        fun setAutoOpen(open: Boolean) {
            autoOpen = open
        }

        @JvmStatic
        fun create(
            chatbotButton: ChatbotButton,
            window: Window,
            lifecycle: Lifecycle,
            onChatbotOpened: (ChatBotUiDataModel) -> Unit,
            onOnChatbotDismissed: (ChatBotUiDataModel, String) -> Unit
        ): ChatBotManager = ChatBotManager(chatbotButton, window, lifecycle, onChatbotOpened, onOnChatbotDismissed)

        @JvmStatic
        fun attach(
            chatbotButton: ChatbotButton,
            window: Window,
            lifecycle: Lifecycle,
            onChatbotOpened: (ChatBotUiDataModel) -> Unit,
            onOnChatbotDismissed: (ChatBotUiDataModel, String) -> Unit
        ): ChatBotManager = create(chatbotButton, window, lifecycle, onChatbotOpened, onOnChatbotDismissed)
    }
}
