package com.valrilix.app.srp;

/**
 * One remembered entry of the legacy results screen, kept by key. Nothing reads an entry's
 * contents yet, so it carries no fields.
 */
public class SrpEntry {
}
