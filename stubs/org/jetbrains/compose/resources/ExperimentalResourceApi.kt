// Stand-in for Compose Multiplatform's org.jetbrains.compose.resources.ExperimentalResourceApi (components-resources-android, not served).
package org.jetbrains.compose.resources

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalResourceApi
