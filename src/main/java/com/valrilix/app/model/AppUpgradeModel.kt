/*
 * Carries force and soft upgrade version codes, a soft re-prompt interval in seconds, and a title
 * with description lines, all filled from JSON by Gson.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

/**
 * For both version codes, Gson accepts any listed name when reading JSON but always writes the
 * value name.
 */
data class AppUpgradeModel(
        @SerializedName(
                value = "force_upgrade_version_code",
                alternate = ["forceUpgradeVersionCode", "forceUpgradeVC"]
        )
        val forceUpgradeVersionCode: String,

        @SerializedName(
                value = "soft_upgrade_version_code",
                alternate = ["softUpgradeVersionCode", "softUpgradeVC"]
        )
        val softUpgradeVersionCode: String,

        @SerializedName(value = "softUpgradeRePromptInSec")
        val softUpgradeRePromptInSec: Long,

        @SerializedName(value = "title")
        val title: String,

        @SerializedName(value = "description")
        val description: List<String>,
)
