// Stand-in for LightCompressor's com.abedelazizshe.lightcompressorlibrary.VideoQuality (not served).
package com.abedelazizshe.lightcompressorlibrary

enum class VideoQuality {
    VERY_HIGH, HIGH, MEDIUM, LOW, VERY_LOW
}
