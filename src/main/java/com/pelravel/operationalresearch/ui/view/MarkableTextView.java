/*
 * Draws the text normally and then overlays a mark chosen by mark_type: a horizontal line, a
 * vertical line, or both through the centre, plus a box or a cross fitted to the centred square.
 * setMarkType only stores the value, and onDraw reads it on each draw. A value of 0, any negative
 * value, and any value of 16 or more draw no mark.
 */
package com.pelravel.operationalresearch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarkableTextView extends AppCompatTextView {

    /**
     * 0 means no mark is drawn.
     */
    int mark_type=0;

    int padding=10;
    int stroke_width=5;

    public MarkableTextView(Context context) {
        super(context);
    }

    public MarkableTextView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public MarkableTextView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = this.getPaint();
        // Sets the stroke width on the view's own text paint, which the two centre strips and the
        // cross also use.
        paint.setStrokeWidth(stroke_width);

        // mark_type: 4..7 and 12..15 add a horizontal line, 8..15 a vertical line;
        // the remainder selects a box (1) or a cross (2)
        if((mark_type>=4 && mark_type<8) || (mark_type>=12 && mark_type<16))
            canvas.drawRect(0, (getHeight()/2)-(stroke_width/2),
                    getWidth(), (getHeight()/2)-(stroke_width/2)+stroke_width,
                    paint);

        // Each strip is stroke_width thick and centred on the view. Integer division makes
        // stroke_width/2 equal 2, so on a 40 px tall view the horizontal strip runs from 18 to 23.
        if(mark_type>=8 && mark_type<16)
            canvas.drawRect((getWidth()/2)-(stroke_width/2), 0,
                    (getWidth()/2)-(stroke_width/2)+stroke_width, getHeight(),
                    paint);

        switch (mark_type){
            case 1: case 5: case 9: case 13:
                // A copy of the text paint, so the colour and style set here don't reach the text.
                // STROKE makes the rectangle an outline instead of a fill.
                Paint circle_paint = new Paint(this.getPaint());
                circle_paint.setStrokeWidth(stroke_width);
                circle_paint.setColor(Color.DKGRAY);
                circle_paint.setStyle(Paint.Style.STROKE);
                // Each side is the shorter view dimension minus 2*padding, and the box is centred
                // along the longer axis: a 100 by 40 view gets a box from (40,10) to (60,30).
                if(getWidth()>getHeight())
                    canvas.drawRect(getWidth()/2-getHeight()/2+padding, 0+padding,
                            getWidth()/2+getHeight()/2-padding,
                            getHeight()-padding,
                            circle_paint);

                else
                    canvas.drawRect(0+padding,
                            getHeight()/2-getWidth()/2+padding,
                            getWidth()-padding,
                            getHeight()/2+getWidth()/2-padding,
                            circle_paint);

                break;
            case 2: case 6: case 10: case 14:

                int x1, y1, x2, y2, x3, y3, x4, y4;

                // Uses the same square as the box: (x1,y1)-(x2,y2) is the top-left to bottom-right
                // diagonal and (x3,y3)-(x4,y4) is the top-right to bottom-left one.
                if(getWidth()>getHeight()){
                    x1 = (getWidth()/2-getHeight()/2)+padding;
                    y1 = 0+padding;
                    x2 = getWidth()/2+getHeight()/2-padding;
                    y2 = getHeight()-padding;
                    x3 = x2;
                    y3 = 0+padding;
                    x4 = x1;
                    y4 = getHeight()-padding;
                }else{
                    x1 = 0+padding;
                    y1 = (getHeight()/2-getWidth()/2)+padding;
                    x2 = getWidth()-padding;
                    y2 = (getHeight()/2+getWidth()/2)-padding;
                    x3 = x2;
                    y3 = (getHeight()/2-getWidth()/2)+padding;
                    x4 = x1;
                    y4 = (getHeight()/2+getWidth()/2)-padding;
                }

                canvas.drawLine(x1, y1, x2, y2, paint);
                canvas.drawLine(x3, y3, x4, y4, paint);
                break;
        }
    }

    /**
     * Does not call invalidate, so a new mark shows only when the view is next redrawn.
     */
    public void setMarkType(int mark_type) {
        this.mark_type = mark_type;
    }
}
