package server

/** The properties the server stand-in holds (StubData is the stand-in's own package's), for the posting tests. */
object PostedProperties {
    fun last(): List<String> = StubData.properties().last().toList()
}
