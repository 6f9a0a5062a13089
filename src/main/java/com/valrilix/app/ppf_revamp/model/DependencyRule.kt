package com.valrilix.app.ppf_revamp.model

import java.io.Serializable

/**
 * A rule that ties one chip option to the options depending on it; SelectableChipsFieldUiModel
 * keeps these keyed by the option's value.
 */
class DependencyRule : Serializable
