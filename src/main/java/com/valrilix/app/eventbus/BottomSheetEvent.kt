package com.valrilix.app.eventbus

/** A choice made in a bottom sheet ("PPF_POST_PROP", "NO_THANKS" ...). */
class BottomSheetEvent(val action: String) : BaseEvent("BottomSheetEvent")
