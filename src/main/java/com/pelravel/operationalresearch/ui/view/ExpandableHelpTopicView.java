/*
 * Shows one help topic as a clickable heading above a content area that is built when the topic
 * opens and emptied when it closes. setContentAndOnClickEvent stores the paragraphs and image
 * resource ids and makes the heading toggle between expandMore and expandLess. expandMore rebuilds
 * the content through setContents, so the arrays must be stored before the first expansion.
 * is_expanded is the state that both the click handler and outside callers change.
 */
package com.pelravel.operationalresearch.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelravel.operationalresearch.R;

public class ExpandableHelpTopicView extends RelativeLayout{

    TextView helpview_heading;

    ImageView helpview_dropdown_arrow;

    RelativeLayout helpview_heading_rl;

    LinearLayout helpview_content_main_ll;

    View rootview;

    String helpview_heading_text;

    String[] helpview_content_texts;

    int[] image_ids;

    Context context;

    /**
     * Changed only by expandMore and expandLess; the heading click reads it to decide which of the
     * two to call.
     */
    boolean is_expanded = false;

    int width = 720;
    float ratio = 2.5f;

    /**
     * Index 0 is the arrow shown when closed and index 1 the arrow shown when open.
     */
    private final int[] expand_icons= {R.drawable.expand_more, R.drawable.expand_less};

    public ExpandableHelpTopicView(Context context) {

        super(context);

        init(context);

        this.context = context;

    }
    public ExpandableHelpTopicView(Context context, AttributeSet attributeSet) {

        super(context,attributeSet);

        init(context);

        this.context = context;

    }
    public ExpandableHelpTopicView(Context context, AttributeSet attributeSet, int defStyleAttr ) {

        super(context,attributeSet,defStyleAttr);

        init(context);

        this.context = context;

    }

    /**
     * Inflates with this view as the parent, so the children attach directly to it and the lookups
     * below search that subtree.
     */
    public void init(Context context){

        this.context = context;

        rootview = inflate(context,R.layout.expandable_help_topic_view, this);

        helpview_heading = (TextView) rootview.findViewById(R.id.helpview_heading);

        helpview_dropdown_arrow = (ImageView) rootview.findViewById(R.id.helpview_dropdown_arrow);

        helpview_heading_rl = (RelativeLayout) rootview.findViewById(R.id.helpview_heading_rl);

        helpview_content_main_ll = (LinearLayout) rootview.findViewById(R.id.helpview_content_main_ll);

    }

    public void setHeading(String text){

        helpview_heading_text = text;

        helpview_heading.setText(helpview_heading_text);

    }

    /**
     * Keeps references to both arrays. An empty resources array, as HelpFragment passes, gives a
     * text-only topic. Until this method runs, the heading has no click handler.
     */
    public void setContentAndOnClickEvent(String[] texts, int[] resources){

        helpview_content_texts = texts;

        image_ids = resources;

        helpview_heading_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if(is_expanded)
                    expandLess();
                else
                    expandMore();

            }

        });

    }

    /**
     * Only appends views, so calling it twice without clearing first would show the content twice;
     * expandMore clears the container before calling it.
     */
    public void setContents(){

        int disp_max_size;

        int texts_size = helpview_content_texts.length;

        int images_size = image_ids.length;

        // Loops to the longer array so leftover items of either kind still appear; for example, 3
        // texts and 1 image give text, image, text, text.
        if(texts_size>images_size)
            disp_max_size = texts_size;
        else
            disp_max_size = images_size;

        // Any stored value other than exactly "Light" gives white text, and a missing preference
        // counts as Light.
        String theme = PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "Light");
        int text_color;

        if (theme.equals("Light"))
            text_color = R.color.black;
        else
            text_color = R.color.white;

        int padding = (int)getResources().getDimension(R.dimen.helpview_cv_padding);

        // Texts and images are interleaved: text i, then image i
        for(int i=0; i<disp_max_size; i++){

            if(i<texts_size){

                TextView text = new TextView(context);

                text.setLayoutParams(
                        new DrawerLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                text.setTextColor(getResources().getColor(text_color));

                text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

                text.setText(helpview_content_texts[i]);

                helpview_content_main_ll.addView(text);

            }

            if(i<images_size){

                ImageView imageView = new ImageView(context);

                Drawable drawable = getResources().getDrawable(image_ids[i]);

                // COMPLEX_UNIT_PX returns the value unchanged, so this only divides the drawable's
                // minimum width by ratio: 500 px becomes 200, truncated to an int.
                final int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, (drawable.getMinimumWidth()/ratio), getResources().getDisplayMetrics());

                final int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, (drawable.getMinimumHeight()/ratio), getResources().getDisplayMetrics());

                imageView.setLayoutParams(new DrawerLayout.LayoutParams(width,height));

                imageView.setPadding(padding, padding, padding, padding);

                imageView.setImageDrawable(drawable);

                helpview_content_main_ll.addView(imageView);

            }

        }

    }

    public String getHeading(){

        return helpview_heading_text;

    }

    public void expandMore(){

        is_expanded=true;

        helpview_dropdown_arrow.setImageResource(expand_icons[1]);
        // Clearing first means a repeated expandMore rebuilds the content instead of adding it
        // twice.
        helpview_content_main_ll.removeAllViews();

        setContents();

    }

    public void expandLess(){

        is_expanded=false;

        helpview_dropdown_arrow.setImageResource(expand_icons[0]);
        helpview_content_main_ll.removeAllViews();

    }

}
