package com.talbenia.beardstyles.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * A sticker on the photo. It shows the drawable that the editor put in the display options as
 * the loading image, moves with one finger, scales with two, and draws a frame while selected.
 * A touch selects it; a touch that does not move is a click. setColorFilter tints it.
 */
public class StickerItem extends ImageView {
    private final Paint framePaint = new Paint();
    private final int touchSlop;
    private float downX, downY, lastX, lastY, startSpacing, startScale;
    private boolean moved;

    public StickerItem(Context context, DisplayImageOptions options, String name) {
        super(context);
        setImageDrawable(options.getImageOnLoading(context.getResources()));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.MAGENTA);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setSelected(true);
    }

    /**
     * 0 is transparent and 1 opaque; anything above 1 is opaque too.
     */
    public void setOpacity(float opacity) {
        setAlpha(Math.min(opacity, 1f));
    }

    public void clearSelection() {
        setSelected(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                setSelected(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float scale = startScale * spacing(event) / startSpacing;
                    setScaleX(scale);
                    setScaleY(scale);
                } else {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (event.getPointerCount() > 1 || Math.hypot(lastX - downX, lastY - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The distance between the first two fingers on the screen: the event's own coordinates are
     * the view's, shrunk by its scale.
     */
    private float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * getScaleX();
    }
}
