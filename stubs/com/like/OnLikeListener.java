// Stand-in for the heart button library's listener (no reachable registry serves it).
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
