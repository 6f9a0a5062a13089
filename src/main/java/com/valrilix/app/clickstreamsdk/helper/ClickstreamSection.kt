package com.valrilix.app.clickstreamsdk.helper

/** The clickstream section names; the same enum as SectionType. */
typealias ClickstreamSection = SectionType
