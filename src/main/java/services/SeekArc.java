/*
 * An arc gauge: a grey track of 300 degrees, open at the bottom, and over it an arc for a progress
 * of 0 to 100, drawn in the colour resource given to setProgressColor.
 */
package services;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SeekArc extends View {
    /**
     * Angles are in degrees, clockwise from three o'clock: the track runs from 120 to 420, that is
     * 60, leaving a 60-degree gap centred on the bottom at 90.
     */
    private static final float START_ANGLE = 120f;
    private static final float SWEEP_ANGLE = 300f;
    private static final float ARC_WIDTH = 12f;

    private int progress;
    /**
     * Each arc owns its paints, so setProgressColor recolours only this instance while the track
     * stays grey.
     */
    private final Paint trackPaint = strokePaint(Color.GRAY);
    private final Paint progressPaint = strokePaint(Color.WHITE);
    private final RectF bounds = new RectF();

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static Paint strokePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ARC_WIDTH);
        paint.setColor(color);
        return paint;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int colorResId) {
        // The argument is a colour resource id that is looked up here, not a colour value.
        progressPaint.setColor(getResources().getColor(colorResId));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square side is the shorter view side minus the stroke, and the half-stroke inset
        // keeps the stroke inside the view.
        float size = Math.min(getWidth(), getHeight()) - ARC_WIDTH;
        bounds.set(ARC_WIDTH / 2, ARC_WIDTH / 2, size + ARC_WIDTH / 2, size + ARC_WIDTH / 2);
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // The float sweep scales 300 degrees by progress out of 100, so 40 gives 120 degrees and
        // 100 fills the whole track.
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * progress / 100, false, progressPaint);
    }
}
