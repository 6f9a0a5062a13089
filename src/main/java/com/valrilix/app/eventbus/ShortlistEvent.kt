package com.valrilix.app.eventbus

import com.valrilix.app.model.ShortlistRequest

/** A shortlist add or remove asked for from a React Native screen, carried to its host activity. */
class ShortlistEvent(val data: ShortlistRequest?) : BaseEvent("ShortlistEvent")
