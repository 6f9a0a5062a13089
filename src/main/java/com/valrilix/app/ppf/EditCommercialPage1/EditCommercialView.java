/*
 * Commercial model type: the shared edit-page model contract with nothing added.
 */
package com.valrilix.app.ppf.EditCommercialPage1;

import com.valrilix.app.ppf.BaseClassesPPFEditPage1.PpfEditPage1Model;

public interface EditCommercialView extends PpfEditPage1Model {
}
