// Stand-in for LightCompressor's com.abedelazizshe.lightcompressorlibrary.config.SaveLocation (not served).
package com.abedelazizshe.lightcompressorlibrary.config

enum class SaveLocation {
    pictures,
    downloads,
    movies,
}
