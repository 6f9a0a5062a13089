package com.valrilix.app.activity;

/**
 * The base of the older search screens: the app's base activity, with the flavours that tell how
 * a search results page was reached and what was applied to it.
 */
public abstract class BaseActivity extends com.valrilix.app.mvp.base.BaseActivity {

    public enum SrpFlavour {
        ACTIVITY_LOG_FLAVOUR,
        DEEPLINKING_FLAVOUR,
        ENDLESS_SCROLL_FLAVOUR,
        FROM_NOTIFICATION_ACTIVITY,
        FROM_PROP_REC_NOTIFICATION,
        FROM_RECOM_NOTIFICATION,
        HIDE_SEEN_FLAVOUR,
        HOME_PAGE_FLAVOUR,
        HP_NEARBY_FLAVOUR,
        LANDMARK_FLAVOUR,
        NEGATION_FLAVOUR,
        NEW_HP_FLAVOUR,
        NP_XID_FLAVOUR,
        ONBOARDING_FLAVOUR,
        PREFERENCES_FLAVOUR,
        QUICK_FILTER_FLAVOUR,
        REFINE_FLAVOUR,
        SEARCH_FORM_FLAVOUR,
        SORT_FLAVOUR
    }
}
