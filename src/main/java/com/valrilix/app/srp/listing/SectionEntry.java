package com.valrilix.app.srp.listing;

/**
 * One entry of an SRP section (SrpSectionState keeps a list of them). No code reads an entry's
 * contents, so it carries no fields.
 */
public class SectionEntry {
}
