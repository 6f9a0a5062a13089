package com.valrilix.app.pd_revamp.viewholder.base;

import com.valrilix.app.pd_revamp.model.UiModel.PDSVFailedTupleUiModel;

/**
 * Listener interface for Property Details Listing Summary View
 */
public interface PDSummaryViewHolderListener {
  /**
   * Gives the summary view the property id and the self-verification failure state and data.
   */
  String getPropId();

  boolean getPropertySelfVerificationFailed();

  PDSVFailedTupleUiModel getSelfVerificationFailedTupleData();

}
