// Stand-in for the heart button library (no reachable registry serves it): a text heart that
// toggles on click and calls liked/unLiked; setLiked sets the state without calling back.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * This is a TextView that draws text hearts, unlike the library's FrameLayout with an animated
 * icon.
 */
public class LikeButton extends TextView {
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiked(false);
        setOnClickListener(v -> {
            setLiked(!liked);
            if (onLikeListener == null) return;
            if (liked) onLikeListener.liked(this);
            else onLikeListener.unLiked(this);
        });
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        setText(liked ? "\u2665" : "\u2661");
        setTextColor(liked ? Color.RED : Color.GRAY);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }
}
