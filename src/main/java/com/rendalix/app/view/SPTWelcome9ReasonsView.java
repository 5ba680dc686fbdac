/*
 * Builds a welcome section that shows nine title text views and a go-to-top image from a fixed
 * layout, and passes go-to-top taps to a host listener. Each constructor runs init, which inflates
 * the layout, finds the children by id and styles each title through setTitle. setTitle reads
 * resources through mContext, so init assigns mContext before the first title is set. mListener is
 * read when a tap happens, so setGoTopListener can be called at any point after construction.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import com.rendalix.app.R;

public class SPTWelcome9ReasonsView extends LinearLayoutCompat {
    /**
     * Set first in init because setTitle needs it to look up the two font dimensions.
     */
    private Context mContext = null;

    private SPTTextView mTextView1;
    private SPTTextView mTextView2;
    private SPTTextView mTextView3;
    private SPTTextView mTextView4;
    private SPTTextView mTextView5;
    private SPTTextView mTextView6;
    private SPTTextView mTextView7;
    private SPTTextView mTextView8;
    private SPTTextView mTextView9;
    private SPTImageView mGoTop;

    public SPTWelcome9ReasonsView(Context context) {
        super(context);
        init(context, null);
    }

    public SPTWelcome9ReasonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SPTWelcome9ReasonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        // Passing this as the root attaches the inflated children to this view, which lets the
        // findViewById calls below find them. Each cast requires the layout to declare that id
        // with that view type, or a ClassCastException is thrown.
        inflate(mContext, R.layout.view_welcome_9reason, this);
        mTextView1 = (SPTTextView) findViewById(R.id.view_welcome_9reason_1);
        setTitle(mTextView1, context.getString(R.string.welcome_9reason_1_title));

        mTextView2 = (SPTTextView) findViewById(R.id.view_welcome_9reason_2);
        setTitle(mTextView2, context.getString(R.string.welcome_9reason_2_title));

        mTextView3 = (SPTTextView) findViewById(R.id.view_welcome_9reason_3);
        setTitle(mTextView3, context.getString(R.string.welcome_9reason_3_title));

        mTextView4 = (SPTTextView) findViewById(R.id.view_welcome_9reason_4);
        setTitle(mTextView4, context.getString(R.string.welcome_9reason_4_title));

        mTextView5 = (SPTTextView) findViewById(R.id.view_welcome_9reason_5);
        setTitle(mTextView5, context.getString(R.string.welcome_9reason_5_title));

        mTextView6 = (SPTTextView) findViewById(R.id.view_welcome_9reason_6);
        setTitle(mTextView6, context.getString(R.string.welcome_9reason_6_title));

        mTextView7 = (SPTTextView) findViewById(R.id.view_welcome_9reason_7);
        setTitle(mTextView7, context.getString(R.string.welcome_9reason_7_title));

        mTextView8 = (SPTTextView) findViewById(R.id.view_welcome_9reason_8);
        setTitle(mTextView8, context.getString(R.string.welcome_9reason_8_title));

        mTextView9 = (SPTTextView) findViewById(R.id.view_welcome_9reason_9);
        setTitle(mTextView9, context.getString(R.string.welcome_9reason_9_title));

        mGoTop = (SPTImageView) findViewById(R.id.view_welcome_9reason_gotop);
        // The handler checks mListener on every tap, so taps made before a listener is set, or
        // after it is set to null, do nothing.
        mGoTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onClickGoTop();
            }
        });
    }

    // First character in the larger font, the rest in the smaller one
    private void setTitle(SPTTextView textView, String text) {
        // Splits the title into two size ranges, [0,1) and [1,length). For "Abc", "A" gets the
        // larger size and "bc" the smaller one. A title must have at least one character, because
        // setSpan(0, 1) on an empty string is out of range and throws.
        SpannableString spannableString = new SpannableString(text);
        // getDimensionPixelOffset turns the dimension into whole pixels, and AbsoluteSizeSpan(int)
        // takes pixels. The text size therefore follows the device density. EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge of the range from picking up the span.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelOffset(R.dimen.font_size_32sp));
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span = new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelOffset(R.dimen.font_size_24sp));
        // For a one-character title this range is [1,1), which is empty, so only the larger size
        // shows.
        spannableString.setSpan(span, 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Stays null until setGoTopListener is called, and the click handler checks for that.
     */
    private OnClickGoTop mListener;
    public interface OnClickGoTop {
        void onClickGoTop();
    }

    /**
     * Replaces any earlier listener. Passing null turns off the go-to-top callback.
     */
    public void setGoTopListener(OnClickGoTop listener) {
        mListener = listener;
    }
}
