/*
 * Stand-in for the HtmlTextView library, which no registry here serves: a small working
 * replacement, a TextView that renders the given HTML with android.text.Html, numbering the items
 * of ordered lists and loading local images from the app's drawables.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import org.xml.sax.XMLReader;

public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlFromString(String html, Html.ImageGetter imageGetter) {
        if (imageGetter instanceof LocalImageGetter) {
            ((LocalImageGetter) imageGetter).context = getContext();
        }
        // Html shows list items without numbers: as <sense> they reach ListTagHandler instead
        String senses = html.replace("<li>", "<sense>").replace("</li>", "</sense>");
        setText(Html.fromHtml(senses, imageGetter, new ListTagHandler()));
    }

    /** Loads the image named by src from the app's drawables. */
    public static class LocalImageGetter implements Html.ImageGetter {
        private Context context;

        @Override
        public Drawable getDrawable(String source) {
            int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
            if (id == 0) {
                return null;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }

    private static class ListTagHandler implements Html.TagHandler {
        private int number;

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (!opening) {
                return;
            }
            if (tag.equalsIgnoreCase("ol")) {
                number = 0;
            } else if (tag.equalsIgnoreCase("sense")) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append('\n');
                }
                output.append(++number + ". ");
            }
        }
    }
}
