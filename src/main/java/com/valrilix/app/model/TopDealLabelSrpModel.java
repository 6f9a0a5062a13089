package com.valrilix.app.model;

import java.io.Serializable;

/**
 * The "xid" block of a listing in the search results: the project deal the listing belongs to.
 * Only carried along with the listing.
 */
public class TopDealLabelSrpModel implements Serializable {
}
