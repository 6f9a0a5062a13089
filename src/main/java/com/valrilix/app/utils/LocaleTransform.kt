/*
 * Callback that capitalizes a string's first character using the device's default locale.
 */
package com.valrilix.app.utils

import java.util.Locale

internal object LocaleTransform : Function1<String, CharSequence>  {
    override fun invoke(s: String): CharSequence = s.capitalize(Locale.getDefault())
}
