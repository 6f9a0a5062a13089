/*
 * Room row for one shortlisted property, project or locality, holding its serialized model and a
 * sync flag.
 */
package com.valrilix.app.shortlist.mvvm

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is the primary key, so one item keeps one row; timestamp defaults to construction time.
 */
@Entity(tableName = "shortlist")
class ShortlistEntity(
    @field:PrimaryKey
    @field:ColumnInfo(name = "id")
    val propertyId: String,

    @field:ColumnInfo(name = "is_shortlist")
    val isShortlist: Int,

    @field:ColumnInfo(name = "sync_status")
    val syncStatus: Int = 0,

    @field:ColumnInfo(name = "prop_proj")
    val propProj: Int,

    @field:ColumnInfo(name = "data")
    val data: String,

    @field:ColumnInfo(name = "buy_rent_pg")
    val buyRentPg: String,

    @field:ColumnInfo(name = "res_com")
    val resCom: String,

    @field:ColumnInfo(name = "timestamp")
    val timestamp: Long = System.currentTimeMillis()
)
