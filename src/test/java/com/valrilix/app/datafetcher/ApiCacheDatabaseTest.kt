package com.valrilix.app.datafetcher

import com.valrilix.app.datafetcher.model.ApiCacheEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The api cache gives back the answer it stored, as stored, for a new row and for a row saved again. */
@RunWith(RobolectricTestRunner::class)
class ApiCacheDatabaseTest {

    @Test
    fun aCachedAnswerWithAQuoteReadsBackAsSaved() {
        val cache = ApiCacheDatabase()
        val entry = ApiCacheEntry().apply {
            md5 = "md5-of-green-acres"
            actualUrl = "https://example.com/api-aggregator/project/detail"
            apiCode = 1
            jsonResponse = """{"projectName":"Green's Acres"}"""
        }
        cache.saveCacheEntry(entry, -1)
        assertEquals(entry.jsonResponse, cache.getEntryByMd5(entry.md5).jsonResponse)

        // Saved again under the same key, the row is updated
        entry.jsonResponse = """{"projectName":"Green's Acres","builder":"Rao's Homes"}"""
        cache.saveCacheEntry(entry, -1)
        assertEquals(entry.jsonResponse, cache.getEntryByMd5(entry.md5).jsonResponse)
    }
}
