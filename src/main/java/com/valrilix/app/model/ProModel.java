package com.valrilix.app.model;

/**
 * A listing the user can shortlist or contact: a property, a project or a locality.
 */
public interface ProModel {
}
