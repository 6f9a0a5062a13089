/*
 * A bottom sheet fragment that inflates R.layout.invalid_city and, once the dialog's behavior is
 * set up, gives the footer button named by the first footer click id the localized ok string.
 * newInstance stores the given BaseData in the arguments under "FOOTER_DATA"; bottomSheetUiData
 * and footerView come from BottomSheetBaseFragment.
 */
package com.valrilix.app.ppf_revamp.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetUiData.BaseData

class FooterBottomSheetFragment : BottomSheetBaseFragment() {
  /**
   * Relabels the first footer button as "OK".
   */
  override fun setupBehavior(di: DialogInterface): Unit {
    super.setupBehavior(di)
    // Each null link here (no ui data, no footer data, an empty id list or a null viewId) returns
    // quietly and leaves the footer unchanged.
    val id = bottomSheetUiData?.footerData?.footerClickIds?.firstOrNull()?.viewId ?: return
    // This also returns without change when there is no footer view or it holds no view with that
    // id.
    val btn = footerView?.findViewById<Button>(id) ?: return
    btn.text = getString(R.string.ok)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Uses a layout from R.layout_2
    return LayoutInflater.from(getContext()).inflate(R.layout.invalid_city, container)
  }

  companion object {
    public fun newInstance(data: BaseData): FooterBottomSheetFragment {
      var bundle = Bundle()
      var invalidCity = FooterBottomSheetFragment()
      // putSerializable accepts only Serializable, so BaseData must implement it for this line to
      // compile.
      bundle.putSerializable("FOOTER_DATA", data)
      invalidCity.setArguments(bundle)
      return invalidCity
    }
  }
}
