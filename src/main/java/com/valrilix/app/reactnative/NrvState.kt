package com.valrilix.app.reactnative

import androidx.lifecycle.MutableLiveData

/**
 * Whether the NRV (login) layer is open. Screens observe it to hide their chatbot while the
 * layer is shown and bring it back when the layer closes.
 */
val nrvOpened: MutableLiveData<Boolean> = MutableLiveData(false)
