/*
 * Empty final class with no fields or methods of its own.
 */
package com.valrilix.app.ppf_revamp.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class PpfEmptyState {
}
