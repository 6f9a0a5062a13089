/*
 * Reduces a text Layout to one AlignmentMode. It resolves each line's paragraph alignment against
 * that paragraph's direction and then collapses the results. One distinct mode is returned as is,
 * several give MIXED, and zero lines give LEFT.
 */
package com.valrilix.app.customviews

import android.text.Layout

/**
 * Resolve Layout's alignment.
 *
 * @param layout text layout
 * @return alignment mode
 */
fun resolveAlignment(layout: Layout): AlignmentMode {
    return resolveLayoutAlignment(layout)
}

private fun resolveLayoutAlignment(layout: Layout): AlignmentMode {
    val lineCount = layout.lineCount

    if (lineCount == 0) {
        return AlignmentMode.LEFT
    }

    // Every line is checked, so lines of one paragraph repeat the same mode, and distinct removes
    // those repeats.
    val modes: Collection<AlignmentMode> = (0 until lineCount)
        .mapNotNull { resolveParagraphAlignment(layout, it) }
        .distinct()

    return when {
        modes.size > 1 -> AlignmentMode.MIXED
        else -> modes.firstOrNull() ?: AlignmentMode.LEFT
    }
}

private fun resolveParagraphAlignment(layout: Layout, lineNumber: Int): AlignmentMode? {
    // Out-of-range lines give null, which the caller's mapNotNull drops.
    if (lineNumber !in 0 until layout.lineCount) {
        return null
    }

    val ltrParagraph =
        layout.getParagraphDirection(lineNumber) == Layout.DIR_LEFT_TO_RIGHT

    val alignment = layout.getParagraphAlignment(lineNumber)
    return when {
        // ALIGN_RIGHT and ALIGN_LEFT are hidden in the public SDK, so they are matched by name.
        alignment.name == "ALIGN_RIGHT" -> AlignmentMode.RIGHT
        alignment.name == "ALIGN_LEFT" -> AlignmentMode.LEFT
        alignment == Layout.Alignment.ALIGN_CENTER -> AlignmentMode.CENTER
        // NORMAL and OPPOSITE depend on direction. In a left-to-right paragraph NORMAL maps to
        // LEFT and OPPOSITE to RIGHT. Otherwise NORMAL maps to RIGHT and OPPOSITE falls through to
        // LEFT.
        ltrParagraph && alignment == Layout.Alignment.ALIGN_NORMAL -> AlignmentMode.LEFT
        ltrParagraph && alignment == Layout.Alignment.ALIGN_OPPOSITE -> AlignmentMode.RIGHT
        alignment == Layout.Alignment.ALIGN_NORMAL -> AlignmentMode.RIGHT
        else -> AlignmentMode.LEFT
    }

}
