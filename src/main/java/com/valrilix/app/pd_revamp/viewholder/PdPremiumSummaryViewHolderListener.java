/*
 * Declares the callbacks a premium summary view holder calls: four toolbar actions, two
 * self-verification failure lookups and a notice that binding happened.
 */
package com.valrilix.app.pd_revamp.viewholder;

import com.valrilix.app.pd_revamp.model.UiModel.PDSVFailedTupleUiModel;

public interface PdPremiumSummaryViewHolderListener {

  void onActionSearchClick();
  void onActionShareClick();
  void onActionBookMarkClick();
  void onActionBackClick();

  boolean ifSelfVerificationFailed();
  PDSVFailedTupleUiModel getSelfVerificationFailedTupleData();

  void onViewBind();
}
