/*
 * Adds nothing to BaseModel2; PriceInsightFetcher implements it.
 */
package com.valrilix.app.priceinsight.mvp;

import com.valrilix.app.mvp.model.BaseModel2;

public interface PriceInsightModel extends BaseModel2 {
}
