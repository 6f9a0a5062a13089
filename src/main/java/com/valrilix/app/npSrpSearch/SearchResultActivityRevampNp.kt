package com.valrilix.app.npSrpSearch

import com.valrilix.app.srp.SearchResultActivityRevamp

/** The search results screen for new projects: the results screen over the "REST_URL_SRP_PAGE" search. */
open class SearchResultActivityRevampNp : SearchResultActivityRevamp()
