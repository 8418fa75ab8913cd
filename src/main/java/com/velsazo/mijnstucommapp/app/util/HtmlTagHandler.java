package com.velsazo.mijnstucommapp.app.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Lays out the HTML lists that Html can't: BindingAdapters.setHtmlText renames ul, ol and li to
 * HTML_TEXTVIEW_ESCAPED_*_TAG, and this handler writes each item on its own line, indented per
 * list level, with a bullet (ul) or its number (ol).
 */
public class HtmlTagHandler implements Html.TagHandler {
    private static final String UL = "HTML_TEXTVIEW_ESCAPED_UL_TAG";
    private static final String OL = "HTML_TEXTVIEW_ESCAPED_OL_TAG";
    private static final String LI = "HTML_TEXTVIEW_ESCAPED_LI_TAG";

    /** The open lists, innermost first: -1 for a bulleted list, else the number of the last item. */
    private final Deque<Integer> lists = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(UL) || tag.equalsIgnoreCase(OL)) {
            if (opening) lists.push(tag.equalsIgnoreCase(UL) ? -1 : 0);
            else if (!lists.isEmpty()) lists.pop();
            newLine(output);
        } else if (tag.equalsIgnoreCase(LI)) {
            newLine(output);
            if (!opening) return;
            int item = lists.isEmpty() ? -1 : lists.pop();
            if (item >= 0) item++;
            lists.push(item);
            StringBuilder prefix = new StringBuilder();
            for (int i = 1; i < lists.size(); i++) prefix.append("    ");
            output.append(prefix).append(item < 0 ? "\u2022 " : item + ". ");
        }
    }

    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append('\n');
    }
}
