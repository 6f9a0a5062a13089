/*
 * Holds one amenity that Gson reads from the id, url, label and category keys, plus a selected
 * flag that exists only locally and changes through setSelected. equals, hashCode and toString all
 * read every field, selected included.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AmenityItem : Serializable {

    @SerializedName("id")
    private var id: String? = null

    @SerializedName(value = "url")
    var url: String? = null

    @SerializedName(value = "label")
    lateinit var name: String

    @SerializedName(value = "category")
    lateinit var category: String

    private var selected = false

    fun getId(): String? {
        return id
    }

    fun isSelected(): Boolean {
        return selected
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val that = other as? AmenityItem ?: return false

        if (id != that.id) return false
        if (url != that.url) return false
        if (name != that.name) return false
        if (category != that.category) return false
        return selected == that.selected
    }

    /**
     * selected feeds the hash, so calling setSelected on an item already held in a HashSet or as a
     * HashMap key leaves it filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AmenityItem(id=$id, icon=$url, name=$name, category=$category, isSelected=$selected)"
    }
}
