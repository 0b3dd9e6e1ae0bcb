package com.pelravel.operationalresearch.transportation.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TransportationMarkableTextView extends AppCompatTextView {
    int mark_type = 0; //1 draws a rectangular border
    int padding = 0;
    int stroke_width = 5;
    public TransportationMarkableTextView(Context context) {
        super(context);
    }
    public TransportationMarkableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TransportationMarkableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn after the text so it sits on top of it.
        super.onDraw(canvas);

        // getPaint() is the paint the text is drawn with, so this stroke width stays on it for
        // later draws. The border takes a copy, so its colour and style don't reach the text.
        Paint p = getPaint();
        p.setStrokeWidth(stroke_width);
        if(mark_type == 1){
            //draw rectangular line
            Paint paint = new Paint(getPaint());
            paint.setStrokeWidth(stroke_width);
            paint.setColor(Color.DKGRAY);
            paint.setStyle(Paint.Style.STROKE);
            // Inset by padding on every side; the stroke is centred on these edges.
            canvas.drawRect(0 + padding, 0 + padding, getWidth() - padding, getHeight() - padding, paint);
        }
    }

    /**
     * Only 1 draws the border; any other value draws nothing. It takes effect on the next draw.
     */
    public void setMarkType(int mark_type) {
        this.mark_type = mark_type;
    }
}
