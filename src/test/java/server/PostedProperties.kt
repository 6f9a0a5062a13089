package server

/** The properties the server stand-in holds (StubData is the stand-in's own package's), for the posting tests. */
object PostedProperties {
    fun last(): List<String> = StubData.properties().last().toList()

    /** Stores a property as the posting endpoint does (the columns of StubData.PROPERTIES), for the listings tests. */
    fun add(vararg row: String) = StubData.addProperty(arrayOf(*row))

    /** Stores a buyer's enquiry as the contact endpoint does (the columns of StubData.CONTACTS). */
    fun enquiry(vararg contact: String) = StubData.CONTACTS.add(arrayOf(*contact))

    /** Stores a booked visit as the booking endpoint does (the columns of StubData.APPOINTMENTS). */
    fun visit(vararg row: String) = StubData.APPOINTMENTS.add(arrayOf(*row))

    /** The visits cancelled (the columns of StubData.CANCELLED_VISITS). */
    fun cancelledVisits(): List<List<String>> = StubData.CANCELLED_VISITS.map { it.toList() }

    /** Lets a listing's run end yesterday, as the manage listings endpoints keep its expiry. */
    fun expired(propId: String) = ListingsEndpoints.EXPIRY.put(propId, java.time.LocalDate.now().minusDays(1))

    /** The feedback given after calls to sellers (the columns of StubData.CALL_FEEDBACK). */
    fun callFeedback(): List<List<String>> = StubData.CALL_FEEDBACK.map { it.toList() }

    fun holds(propId: String): Boolean = StubData.properties().any { it[0] == propId }

    /** What the forms sent for a property. */
    fun details(id: String): Map<String, String> = PostingEndpoints.DETAILS[id].orEmpty()

    /** Stores what the forms sent for a property, as the posting endpoint does. */
    fun posted(id: String, details: Map<String, String>) = PostingEndpoints.DETAILS.put(id, HashMap(details))

    /** The kind of seller ("class") the stand-in holds for the user of [email]. */
    fun userClass(email: String): String? = StubData.users().firstOrNull { it[2] == email }?.get(6)

    /** The videos uploaded (the columns of StubData.VIDEOS). */
    fun videos(): List<List<String>> = StubData.VIDEOS.map { it.toList() }
}
