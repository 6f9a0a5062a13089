// Stand-in for LightCompressor's com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration (not served).
package com.abedelazizshe.lightcompressorlibrary.config

data class SharedStorageConfiguration(
    var videoName: String? = null,
    var saveAt: SaveLocation? = null,
    var subFolderName: String? = null,
)
