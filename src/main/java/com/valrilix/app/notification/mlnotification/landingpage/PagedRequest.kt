/*
 * NotificationExtras subtype carrying a query and a private page size that defaults to 20.
 */
package com.valrilix.app.notification.mlnotification.landingpage

class PagedRequest(val query: String, private var pageSize: Int = 20): NotificationExtras(){

}
