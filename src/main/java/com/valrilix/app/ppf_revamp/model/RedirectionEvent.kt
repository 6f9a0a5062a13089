package com.valrilix.app.ppf_revamp.model

/**
 * A message for the posting form's screen with an optional action button, as posted on the shared
 * view model's uiEventLiveData.
 */
typealias RedirectionEvent = TextWithAction
