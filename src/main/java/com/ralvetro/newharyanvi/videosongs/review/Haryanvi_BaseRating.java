/*
 * Package-private contract for a star rating view: empty and filled star drawables, given as
 * objects or resource ids, plus the number of stars, the rating value and the padding between
 * stars.
 */
package com.ralvetro.newharyanvi.videosongs.review;

import android.graphics.drawable.Drawable;

interface Haryanvi_BaseRating {
    void setEmptyDrawable(Drawable empty);

    void setEmptyDrawableRes(int res);

    void setFilledDrawable(Drawable filled);

    void setFilledDrawableRes(int res);

    void setNumStars(int num);

    void setRating(float rating);

    void setStarPadding(int padding);

    int getNumStars();

    float getRating();

    int getStarPadding();
}
