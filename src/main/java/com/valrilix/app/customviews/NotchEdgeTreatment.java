/*
 * Material edge treatment that draws a straight edge broken by one semicircular notch of radius
 * notchRadius, centred at scale times the edge length.
 */
package com.valrilix.app.customviews;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

@StabilityInferred(parameters = 0)
public final class NotchEdgeTreatment extends EdgeTreatment {
    private final float notchRadius;
    private final float scale;

    @Override
    public void getEdgePath(float length, float interpolation, float extra, ShapePath shapePath) {
        // With length 200, scale 0.5 and radius 20, the centre is at 100, so the line stops at 80
        // and the arc's bounding box spans x from 80 to 120.
        float notchCenter = scaleValue(length);
        shapePath.lineTo(notchCenter - notchRadius, 0.0f);
        // A sweep of -180 degrees that starts at 180 passes through y = notchRadius and ends on
        // the baseline at the centre plus the radius.
        shapePath.addArc(notchCenter - notchRadius, -notchRadius, notchCenter + notchRadius, notchRadius, 180.0f, -180.0f);
        shapePath.lineTo(length, 0.0f);
    }

    public NotchEdgeTreatment(float notchRadius, float scale) {
        this.notchRadius = notchRadius;
        this.scale = scale;
    }

    public final float scaleValue(float value) {
        return value * scale;
    }
}
