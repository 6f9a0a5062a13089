package com.valrilix.app.srp;

/**
 * Search result row holding the new projects (NPSRP) widget: the cross-sell row's project list
 * under the PROJECT_WIDGET view type.
 */
public class NpsrpWidgetItem extends CrossSellWidgetItem {

    @Override
    public ListItemType getItemType() {
        return ListItemType.PROJECT_WIDGET;
    }
}
