package com.valrilix.app.trendingprojects;

import java.io.Serializable;

/**
 * One project of the trending projects reply. Serializable, as the reply travels in a Bundle.
 */
public class TrendingProject implements Serializable {
}
