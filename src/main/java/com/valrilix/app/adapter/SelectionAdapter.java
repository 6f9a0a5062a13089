package com.valrilix.app.adapter;

/**
 * Only the listener of this list's item clicks is used: the posting screens implement it.
 */
public class SelectionAdapter {

    public interface AdapterItemClickListener {
    }
}
