// Replaces the library com.hjq.bar (TitleBar), written from the app's callers: a bar built in code with a
// left (back) part, a centred title and a right part. From the layout it reads the attributes named
// "title", "leftTitle" and "rightTitle" (any namespace; a literal or a string reference).
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.WHITE);
        setMinimumHeight((int) (48 * dp));
        // The left part defaults to the text "<" in this stub, unlike the library, which shows a
        // back-arrow icon.
        TextView left = addPart(read(attrs, "leftTitle", "<"), Gravity.START, 15, dp);
        TextView title = addPart(read(attrs, "title", ""), Gravity.CENTER, 18, dp);
        TextView right = addPart(read(attrs, "rightTitle", ""), Gravity.END, 15, dp);
        left.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(v); });
        title.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(v); });
        right.setOnClickListener(v -> { if (listener != null) listener.onRightClick(v); });
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    private TextView addPart(CharSequence text, int gravity, int sp, float dp) {
        TextView part = new TextView(getContext());
        part.setText(text);
        part.setTextSize(sp);
        part.setTextColor(0xFF333333);
        part.setGravity(Gravity.CENTER);
        part.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        addView(part, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return part;
    }

    private CharSequence read(AttributeSet attrs, String name, CharSequence fallback) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int id = attrs.getAttributeResourceValue(i, 0);
                return id != 0 ? getContext().getText(id) : attrs.getAttributeValue(i);
            }
        }
        return fallback;
    }
}
