/*
 * A text view that can draw lines along some of its four edges underneath its text, with the edges
 * chosen by an integer mark type. setMarkType stores the type, and onDraw computes the four edge
 * lines, inset by padding, then draws the ones that type selects. Type 0 and any value outside 1
 * to 7 draw no lines.
 */
package com.pelravel.operationalresearch.lp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LPMarkableTextView extends AppCompatTextView {
    /**
     * Selects which edges onDraw draws; 0 draws none.
     */
    int mark_type = 0;
    /**
     * Inset, in pixels, of the edge lines from the view's bounds; it is separate from the text
     * view's own padding.
     */
    int padding = 0;
    /**
     * Line thickness in pixels, applied to the view's own text paint each time onDraw runs.
     */
    int stroke_width = 2;

    public LPMarkableTextView(Context context) {
        super(context);
    }

    public LPMarkableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPMarkableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = this.getPaint();
        paint.setStrokeWidth(stroke_width);
        // top edge
        int start_x1 = 0 + padding;
        int start_y1 = 0 + padding;
        int end_x1 = this.getWidth();
        int end_y1 = 0 + padding;

        // bottom edge
        int start_x2 = 0 + padding;
        int start_y2 = this.getHeight() - padding;
        int end_x2 = this.getWidth();
        int end_y2 = this.getHeight() - padding;

        // left edge
        int start_x3 = 0 + padding;
        int start_y3 = 0 + padding;
        int end_x3 = 0 + padding;
        int end_y3 = this.getHeight() - padding;

        // right edge
        int start_x4 = this.getWidth() - padding;
        int start_y4 = 0 + padding;
        int end_x4 = this.getWidth() - padding;
        int end_y4 = this.getHeight() - padding;

        // Edges per type: 1 top, bottom and left; 2 top and bottom; 3 top, bottom and right; 4 all
        // four; 5 top, left and right; 6 left and right; 7 bottom, left and right.
        switch (this.mark_type) {
            case 1: {
                canvas.drawLine(start_x1, start_y1, end_x1, end_y1, paint);
                canvas.drawLine(start_x2, start_y2, end_x2, end_y2, paint);
                canvas.drawLine(start_x3, start_y3, end_x3, end_y3, paint);
                break;
            }
            case 2: {
                canvas.drawLine(start_x1, start_y1, end_x1, end_y1, paint);
                canvas.drawLine(start_x2, start_y2, end_x2, end_y2, paint);
                break;
            }
            case 3: {
                canvas.drawLine(start_x1, start_y1, end_x1, end_y1, paint);
                canvas.drawLine(start_x2, start_y2, end_x2, end_y2, paint);
                canvas.drawLine(start_x4, start_y4, end_x4, end_y4, paint);
                break;
            }
            case 4: {
                canvas.drawLine(start_x1, start_y1, end_x1, end_y1, paint);
                canvas.drawLine(start_x2, start_y2, end_x2, end_y2, paint);
                canvas.drawLine(start_x3, start_y3, end_x3, end_y3, paint);
                canvas.drawLine(start_x4, start_y4, end_x4, end_y4, paint);
                break;
            }
            case 5: {
                canvas.drawLine(start_x1, start_y1, end_x1, end_y1, paint);
                canvas.drawLine(start_x3, start_y3, end_x3, end_y3, paint);
                canvas.drawLine(start_x4, start_y4, end_x4, end_y4, paint);
                break;
            }
            case 6: {
                canvas.drawLine(start_x3, start_y3, end_x3, end_y3, paint);
                canvas.drawLine(start_x4, start_y4, end_x4, end_y4, paint);
                break;
            }
            case 7: {
                canvas.drawLine(start_x2, start_y2, end_x2, end_y2, paint);
                canvas.drawLine(start_x3, start_y3, end_x3, end_y3, paint);
                canvas.drawLine(start_x4, start_y4, end_x4, end_y4, paint);
                break;
            }
            case 0:
            default:
                break;
        }

        // The lines are drawn first, so the text is painted on top of them.
        super.onDraw(canvas);
    }

    /**
     * Only stores the type; no redraw is requested here, so the new edges appear on the next draw
     * pass.
     */
    public void setMarkType(int type) {
        this.mark_type = type;
    }
}
