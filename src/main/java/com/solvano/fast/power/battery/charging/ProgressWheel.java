/*
 * A round wheel: a full rim with an arc of `progress` degrees (0 to 360) drawn over it from the
 * top, clockwise. CountAnimator maps percent to degrees before calling setProgress.
 */
package com.solvano.fast.power.battery.charging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    private static final float BAR_WIDTH = 20f;
    // Shared by every wheel; refresh() builds them anew before a redraw.
    private static Paint rimPaint;
    private static Paint barPaint;

    int progress;
    private final RectF bounds = new RectF();

    static {
        refresh();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void refresh() {
        rimPaint = strokePaint(Color.DKGRAY);
        barPaint = strokePaint(Color.GREEN);
    }

    private static Paint strokePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(BAR_WIDTH);
        paint.setColor(color);
        return paint;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight()) - BAR_WIDTH;
        bounds.set(BAR_WIDTH / 2, BAR_WIDTH / 2, size + BAR_WIDTH / 2, size + BAR_WIDTH / 2);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
