package com.valrilix.app.ppf_revamp.model

/**
 * Budget query passed alongside a form request; PPFRequest.readCoverPhoto takes one but reads
 * nothing from it, so it carries no fields.
 */
class BudgetRequest
