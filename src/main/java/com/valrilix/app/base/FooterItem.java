package com.valrilix.app.base;

/**
 * The footer entry appended below a list while more of it is loading; it carries no data.
 */
public class FooterItem implements ListItem {
}
