/*
 * Shows a help heading with up to four fixed paragraph slots taken from the inflated layout. init
 * hides all four slots, and setContents fills and reveals as many slots as the array has entries.
 * setHeading and setContents are independent and can be called in either order.
 */
package com.pelravel.operationalresearch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;

public class HelpTopicView extends RelativeLayout{

    TextView helpview_heading;

    TextView helpview_content1, helpview_content2, helpview_content3, helpview_content4;

    LinearLayout helpview_ll;

    View rootview;

    String helpview_heading_text, helpview_content_text1, helpview_content_text2, helpview_content_text3, helpview_content_text4;

    int width = 720;
    float ratio = 2.5f;

    public HelpTopicView(Context context) {

        super(context);

        init(context);

    }
    public HelpTopicView(Context context, AttributeSet attributeSet) {

        super(context,attributeSet);

        init(context);

    }
    public HelpTopicView(Context context, AttributeSet attributeSet, int defStyleAttr ) {

        super(context,attributeSet,defStyleAttr);

        init(context);

    }

    /**
     * Because every slot starts hidden, a slot stays invisible unless setContents reaches it.
     */
    public void init(Context context){

        rootview = inflate(context,R.layout.help_topic_view, this);

        helpview_heading = (TextView) rootview.findViewById(R.id.helpview_heading);
        helpview_content1 = (TextView) rootview.findViewById(R.id.helpview_content1);
        helpview_content2 = (TextView) rootview.findViewById(R.id.helpview_content2);
        helpview_content3 = (TextView) rootview.findViewById(R.id.helpview_content3);
        helpview_content4 = (TextView) rootview.findViewById(R.id.helpview_content4);
        helpview_ll = (LinearLayout) rootview.findViewById(R.id.helpview_ll);

        helpview_content1.setVisibility(View.GONE);
        helpview_content2.setVisibility(View.GONE);
        helpview_content3.setVisibility(View.GONE);
        helpview_content4.setVisibility(View.GONE);

    }

    public void setHeading(String text){

        helpview_heading_text = text;

        helpview_heading.setText(helpview_heading_text);

    }

    /**
     * Only lengths 1 to 4 match a case. An empty array, or one with five or more entries, leaves
     * every slot untouched. A later call with fewer entries does not hide slots an earlier call
     * showed: 3 entries followed by 1 leaves slots 2 and 3 showing the old text.
     */
    public void setContents(String[] contents){

        // Falls through so that every content slot up to contents.length is filled
        switch (contents.length){

            // Length 4 enters here and falls through every case below, filling slots 4, 3, 2 and 1
            // in that order.
            case 4:
                helpview_content_text4 = contents[3];

                helpview_content4.setText(helpview_content_text4);
                helpview_content4.setVisibility(View.VISIBLE);

            case 3:

                helpview_content_text3 = contents[2];

                helpview_content3.setText(helpview_content_text3);
                helpview_content3.setVisibility(View.VISIBLE);

            case 2:

                helpview_content_text2 = contents[1];

                helpview_content2.setText(helpview_content_text2);
                helpview_content2.setVisibility(View.VISIBLE);

            case 1:

                helpview_content_text1 = contents[0];

                helpview_content1.setText(helpview_content_text1);
                helpview_content1.setVisibility(View.VISIBLE);

        }



    }

}
