package com.valrilix.app.nnBase;

/**
 * Told when a list row's contact (EOI) or brochure button is tapped, with the row's item, its
 * position and the section it was tapped in.
 */
public interface EoiClickListener<T> {

    void onCtaClick(T item, int position, String section);

    void onBrochureClick(T item, int position, String section);
}
