package com.valrilix.app.searchform.pricerange;

/**
 * Injection entry point that fills a PriceRangeFragment's presenter and context.
 */
public interface PriceRangeInputComponent {
  void inject(PriceRangeFragment fragment);

}
