package net.duohuo.magappx.makefriends;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout managers of the make-friends screens.
 */
public class LayoutManager {

    /**
     * A stack of cards: the last item on top, up to three more under it, each smaller, dimmer and lower
     * by SCALE_GAP / TRANS_Y_GAP (the fourth sits as low as the third). Without a complete profile
     * the stack leaves room at the top for the profile hint (isSetPadding).
     */
    public static class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

        public static final int MAX_SHOW = 4;
        public static final float SCALE_GAP = 0.04f;
        public static final int TRANS_Y_GAP = (int) (14 * Resources.getSystem().getDisplayMetrics().density);

        private int topSpace;

        /** infoPerfect false: keep room for the profile hint above the cards. */
        public void isSetPadding(boolean infoPerfect) {
            topSpace = infoPerfect ? 0 : (int) (40 * Resources.getSystem().getDisplayMetrics().density);
            requestLayout();
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            detachAndScrapAttachedViews(recycler);
            int count = getItemCount();
            for (int position = Math.max(0, count - MAX_SHOW); position < count; position++) {
                View card = recycler.getViewForPosition(position);
                addView(card);
                measureChildWithMargins(card, 0, topSpace);
                int width = getDecoratedMeasuredWidth(card);
                int height = getDecoratedMeasuredHeight(card);
                int left = (getWidth() - width) / 2;
                int top = getPaddingTop() + topSpace;
                layoutDecoratedWithMargins(card, left, top, left + width, top + height);
                int level = count - position - 1;
                card.setScaleX(1 - SCALE_GAP * level);
                card.setAlpha(1 - 0.1f * level);
                card.setTranslationY(TRANS_Y_GAP * Math.min(level, MAX_SHOW - 2));
                card.setTranslationX(0);
                card.setRotation(0);
            }
        }
    }
}
