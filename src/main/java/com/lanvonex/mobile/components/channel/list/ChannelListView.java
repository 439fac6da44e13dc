/*
 * An expandable list that lets a selected channel row be dragged to reorder favourites. The
 * adapter starts a drag through onChannelSelected: the row is copied into a bitmap with a shadow
 * gradient, the real row is hidden, and dispatchDraw paints the copy at dragBounds. Touch moves
 * shift the copy, and reorderIfNeeded swaps the channel with a neighbour in the adapter once the
 * copy passes that neighbour, sliding the neighbour into its new place. Near the list edges the
 * list scrolls in steps, and the scroll listener refreshes the neighbours and completes a release
 * that was deferred until scrolling stopped. Rows are identified by adapter channel ids, searched
 * only among visible children.
 */
package com.lanvonex.mobile.components.channel.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import common.Logger;

import app.config.ColorIds;
import app.config.DimenIds;

import factory.Channel2;

import com.lanvonex.mobile.views.CustomSwipeRefreshLayout;

public class ChannelListView extends ExpandableListView implements ChannelListAdapter.ChannelSelectListener,
    ChannelListAdapter.FilterModeListener {

    private final static String TAG = "ChannelListView";

    /**
     * This is the bitmap copy drawn on top of the children during a drag; it is null when no drag
     * is active.
     */
    private BitmapDrawable dragDrawable;

    /**
     * itemBounds holds the row's bounds when the drag began, without the shadow. dragBounds is the
     * copy's current place including the shadow. Both are first set by createDragDrawable.
     */
    private Rect dragBounds;
    private Rect itemBounds;

    private CustomSwipeRefreshLayout swipeRefreshView;
    private ChannelListAdapter adapter;

    /**
     * The step is in dp and converted to pixels in initialize. The duration is in milliseconds for
     * the neighbour slide animation.
     */
    private final int scrollStepDp = 50;
    private final int animationDuration = 150;

    private int scrollStep;
    private int shadowHeight;

    private final int noPosition = INVALID_POSITION;

    /**
     * These are the ids of the dragged row and its neighbours, with -1 meaning none; getViewForId
     * returns null for -1.
     */
    private long aboveItemId = -1l;
    private long draggedItemId = -1l;
    private long belowItemId = -1l;

    private final int noId = -1;

    /**
     * After each swap, touchDownY is reset to touchY and the consumed delta is added to
     * scrollOffset, so the copy stays under the finger. For example, with itemBounds.top at 200, a
     * 60px move followed by a swap keeps the top at 200 + 0 + 60 = 260.
     */
    private int touchY = -1;
    private int touchDownY = -1;

    private int activePointerId = -1;
    private int scrollOffset = 0;

    private boolean dragging = false;
    /**
     * scrolling is true while an auto-scroll step has started. releasePending is true when the
     * finger lifted while the list was still scrolling. settling is true in filter mode 3 and
     * stops the scroll listener from changing pull-to-refresh.
     */
    private boolean scrolling = false;
    private boolean releasePending = false;
    private boolean settling = false;

    /**
     * This mirrors the listener's latest scroll state so endDrag can tell whether the list is
     * still moving.
     */
    private int scrollState = 0;

    /**
     * Each edge is interpolated linearly and the result truncated; for example, left going from 0
     * to 100 at t = 0.25 gives 25.
     */
    private static final TypeEvaluator<Rect> RECT_EVALUATOR = new TypeEvaluator<Rect>() {
        @Override
        public Rect evaluate(float t, Rect startValue, Rect endValue) {
            return new Rect(
                interpolate(startValue.left, endValue.left, t),
                interpolate(startValue.top, endValue.top, t),
                interpolate(startValue.right, endValue.right, t),
                interpolate(startValue.bottom, endValue.bottom, t));
        }

        public int interpolate(int start, int end, float fraction) {
            return (int) (start + fraction * (end - start));
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        private int firstVisibleItem;
        private int visibleItemCount;
        private int scrollState;

        private int previousFirstItem = -1;
        private int previousVisibleCount = -1;

        // Once scrolling is idle and items are visible, there are two cases. If a drag is still
        // active after an auto-scroll, the edges are checked again, which may start another step.
        // Otherwise, a deferred release is finished.
        private void handleIdleScroll() {
            if (visibleItemCount > 0 && scrollState == SCROLL_STATE_IDLE) {
                if (dragging && scrolling) {
                    ChannelListView.this.applyAutoScroll();
                } else if (releasePending) {
                    endDrag();
                }
            }
        }

        public void onTopScrollChanged() {
            // While dragging, a change in the first visible index means rows moved under the copy,
            // so the neighbours are looked up again and a swap is checked.
            if (firstVisibleItem != previousFirstItem) {
                // The first visible item changed while dragging: refresh the neighbours of the dragged item.
                if (dragging) {
                    final long draggedId = draggedItemId;
                    if (draggedId != -1) {
                        updateNeighbors(draggedId);
                        reorderIfNeeded();
                    }
                }
            }
        }

        public void onBottomScrollChanged() {
            // The last visible index is compared as first plus count, for the same reason as the
            // top check.
            if (firstVisibleItem + visibleItemCount != previousFirstItem + previousVisibleCount) {
                // The last visible item changed while dragging: refresh the neighbours of the dragged item.
                if (dragging) {
                    final long draggedId = draggedItemId;
                    if (draggedId != -1) {
                        updateNeighbors(draggedId);
                        reorderIfNeeded();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int fv, int vic, int ti) {
            firstVisibleItem = fv;
            visibleItemCount = vic;

            // Always fix up values in case the list view did not report the previous values
            previousFirstItem = (previousFirstItem != -1 ? previousFirstItem : fv);
            previousVisibleCount = (previousVisibleCount != -1 ? previousVisibleCount : vic);

            onTopScrollChanged();
            onBottomScrollChanged();

            // Update values used for fixing up last scroll event
            previousFirstItem = firstVisibleItem;
            previousVisibleCount = visibleItemCount;

            int position = fv;
            int childCount = getChildCount();
            // The first child's top is 0 or more only when the list is not scrolled past its top.
            int offset = (childCount == 0 ? 0 : getChildAt(0).getTop());

            // Pull to refresh is only possible at the very top of the list
            if (swipeRefreshView != null && !settling) {
                // In mode 3 the settling flag skips this line, so the disabled state set by
                // ChannelListFragment2 stays in place.
                swipeRefreshView.setEnabled(position == 0 && offset >= 0);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.scrollState = scrollState;

            // Copied to the outer field so endDrag can read it.
            ChannelListView.this.scrollState = scrollState;
            handleIdleScroll();
        }
    };
    /**
     * Returning false makes onTouchEvent return before super.onTouchEvent, so during a drag the
     * list does not scroll by the finger itself.
     */
    private boolean moveDragView(int deltaY) {
        dragBounds.offsetTo(itemBounds.left, itemBounds.top + deltaY + scrollOffset);

        if (dragDrawable != null) {
            dragDrawable.setBounds(dragBounds);
        }

        invalidate();
        reorderIfNeeded();

        // The flag is reset and then set again by the edge check that follows.
        scrolling = false;
        applyAutoScroll();

        return false;
    }

    private void applyAutoScroll() {
        scrolling = autoScrollIfNeeded(dragBounds);
    }

    /**
     * Unlike endDrag, this has no animation and does not call markFavoritesChanged; swaps already
     * made stay in the adapter. The view is looked up before the ids are cleared.
     */
    private void cancelDrag() {
        View draggedView = getViewForId(draggedItemId);

        if (dragging) {
            aboveItemId = -1l;
            draggedItemId = -1l;
            belowItemId = -1l;

            if (draggedView != null) {
                draggedView.setVisibility(VISIBLE);
            }

            dragDrawable = null;

            invalidate();
        }

        dragging = false;
        scrolling = false;
        activePointerId = -1;
    }

    /**
     * Ends a drag operation.
     *
     * @return True if the release was handled, either animated or deferred until scrolling stops, false otherwise.
     */
    private boolean endDrag() {
        final View draggedView = getViewForId(draggedItemId);
        final View panelView = draggedView;

        // With no drag and no pending release, there is nothing to animate, so the state is reset
        // and false is returned.
        if (!dragging && !releasePending) {
            cancelDrag();
            return false;
        }

        dragging = false;
        releasePending = false;
        scrolling = false;
        activePointerId = -1;

        // While the list is still scrolling, the release is deferred: handleIdleScroll calls
        // endDrag again once the scroll state becomes idle.
        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
            releasePending = true;
            return true;
        } else {
            if (panelView != null) {
                // The target is the row's current top. If the row is not visible, the copy settles
                // where it was last dragged.
                dragBounds.offsetTo(itemBounds.left, panelView.getTop());
            }

            // The animator drives setBounds on the copy from its current bounds to dragBounds.
            final ObjectAnimator ca = ObjectAnimator.ofObject(dragDrawable, "bounds", RECT_EVALUATOR, dragBounds);

            ca.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ChannelListView.this.invalidate();
                }
            });

            ca.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator a) {
                    aboveItemId = -1l;
                    draggedItemId = -1l;
                    belowItemId = -1l;

                    if (draggedView != null) {
                        draggedView.setVisibility(VISIBLE);
                        draggedView.setSelected(false);
                    }

                    dragDrawable = null;

                    // The list is disabled while the animation runs and enabled again here.
                    setEnabled(true);

                    invalidate();

                    // The adapter hears about the changed order only after the copy has settled.
                    adapter.markFavoritesChanged();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    setEnabled(false);
                }
            });

            ca.start();

            return true;
        }
    }

    /**
     * Neighbours are read at the flat positions one above and one below the dragged row's current
     * position.
     */
    private void updateNeighbors(long itemId) {
        int position = getPositionForId(itemId);

        aboveItemId = adapter.getChannelIdAt(position - 1);
        belowItemId = adapter.getChannelIdAt(position + 1);
    }

    /**
     * Creates the drawable that is a copy of the dragged view with a shadow below it. Records the bounds
     * taken up by the view as well.
     *
     * @param v The dragged view.
     * @return The generated drawable.
     */
    private BitmapDrawable createDragDrawable(View v) {
        final int width = v.getWidth();
        final int height = v.getHeight();
        final int top = v.getTop();
        final int left = v.getLeft();

        final Bitmap bitmap = createFadedBitmap(v);

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

        this.itemBounds = new Rect(left, top, left + width, top + height);
        // dragBounds is taller than the row by shadowHeight so it matches the bitmap.
        this.dragBounds = new Rect(left, top, left + width, top + height + shadowHeight);

        drawable.setBounds(dragBounds);

        return drawable;
    }

    private Bitmap captureView(View v) {
        final int width = v.getWidth();
        // The bitmap has shadowHeight extra rows below the view's own drawing.
        final int height = v.getHeight() + shadowHeight;

        final Bitmap bitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);

        return bitmap;
    }

    private Bitmap createFadedBitmap(View v) {
        Bitmap b = captureView(v);

        Canvas c = new Canvas(b);

        // This covers the bottom shadowHeight rows, where a gradient runs from the drag shadow
        // colour to transparent.
        Rect r = new Rect(0, b.getHeight() - shadowHeight, b.getWidth(), b.getHeight());

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        p.setShader(new LinearGradient(0, b.getHeight() - shadowHeight, 0, b.getHeight(),
            getResources().getColor(ColorIds.dragShadow), Color.TRANSPARENT, Shader.TileMode.CLAMP));

        c.drawBitmap(b, 0, 0, null);
        c.drawRect(r, p);

        return b;
    }


    // Swaps the dragged item with its neighbour once it has been dragged past that neighbour.
    private void reorderIfNeeded() {
        // The copy's intended top is compared with the neighbours' tops: it passes below when
        // greater than the lower row's top and above when less than the upper row's top.
        int deltaY = touchY - touchDownY;
        int newTop = itemBounds.top + scrollOffset + deltaY;

        View belowView = getViewForId(belowItemId);
        View mobileView = getViewForId(draggedItemId);
        View aboveView = getViewForId(aboveItemId);

        boolean isBelow = (belowView != null) && (newTop > belowView.getTop());
        boolean isAbove = (aboveView != null) && (newTop < aboveView.getTop());

        if (isBelow || isAbove) {
            final long switchId = isBelow ? belowItemId : aboveItemId;
            View v = isBelow ? belowView : aboveView;
            // The dragged row's position is taken before the swap changes the adapter.
            final int originalItem = getPositionForView(mobileView);

            if (v == null) {
                updateNeighbors(draggedItemId);
                return;
            }

            adapter.swapFavoriteChannels(originalItem, getPositionForView(v));

            touchDownY = touchY;

            // The neighbour's top before relayout is the starting point of its slide.
            final int switchViewStartTop = v.getTop();

            updateNeighbors(draggedItemId);

            final ViewTreeObserver observer = getViewTreeObserver();

            // On the next pre-draw after the swap, the neighbour is offset back by the distance it
            // jumped and then animated to 0 over 150ms, so it slides into place. The listener
            // removes itself so it runs once.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    observer.removeOnPreDrawListener(this);

                    View switchView = getViewForId(switchId);

                    scrollOffset += deltaY;

                    int switchViewNewTop = switchView.getTop();
                    int delta = switchViewStartTop - switchViewNewTop;

                    switchView.setTranslationY(delta);

                    ObjectAnimator animator = ObjectAnimator.ofFloat(switchView, View.TRANSLATION_Y, 0);
                    animator.setDuration(animationDuration);
                    animator.start();

                    return true;
                }
            });
        }
    }

    /**
     * Scrolls the list by one step when the given bounds reach its top or bottom edge.
     *
     * @param touchLocation The bounds to check against the edges of the list.
     * @return True if a scroll was started.
     */
    public boolean autoScrollIfNeeded(Rect touchLocation) {
        // There are two edge cases. If the top is at or above 0 and the list is not at its start,
        // it scrolls up by one step. If the bottom reaches the height and more content lies below,
        // it scrolls down. For example, with a height of 800, bounds at top 760 and height 60 give
        // 820, which triggers a downward step.
        int scrollY = computeVerticalScrollOffset();
        int height = getHeight();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        int top = touchLocation.top;
        int h = touchLocation.height();

        if (top <= 0 && scrollY > 0) {
            this.smoothScrollBy(-scrollStep, 0);
            return true;
        }

        if (top + h >= height && (scrollY + extent) < range) {
            this.smoothScrollBy(scrollStep, 0);
            return true;
        }

        return false;
    }

    public void initialize(Context context) {
        this.setOnScrollListener(scrollListener);

        final float density = context.getResources().getDisplayMetrics().density;

        // For example, at density 2.0 this gives a step of 100 pixels.
        this.scrollStep = (int) (scrollStepDp * density);
        // getDimension returns pixels, truncated here to an int.
        this.shadowHeight = (int) getResources().getDimension(DimenIds.dragShadowHeight);
    }

    public ChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Used to clean the list view and channel adapter.
     */
    public void releaseAdapter() {
        adapter.setChannelSelectListener(null);
        adapter.setFilterModeListener(null);
        adapter = null;
        // super is called directly so that null can be passed without this class's adapter type
        // check.
        super.setAdapter((ExpandableListAdapter) null);
    }

    /**
     * Used to clean the list view before the adapter is released.
     */
    public void cleanup() {
        // Visible children are handed back to the adapter before releaseAdapter sets it to null,
        // so an adapter must still be set when this is called.
        setSwipeRefreshView(null);
        setOnChildClickListener(null);
        setOnScrollListener(null);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            adapter.releaseView(child);
        }

        releaseAdapter();
    }


    @Override
    public void onChannelSelected(Channel2 channel) {
        Logger.d(TAG, "onDragStarted: " + channel.getName());

        // The child index is the adapter index minus the first visible position, so the selected
        // channel must currently be on screen.
        scrollOffset = 0;

        View selectedView = getChildAt(adapter.indexOfChannel(channel) - getFirstVisiblePosition());

        selectedView.setSelected(true);

        // The background is changed before the copy is taken, so the bitmap shows the drag colour.
        selectedView.setBackgroundColor(selectedView.getResources().getColor(ColorIds.dragItemBackground));

        // The numeric id must match the values from adapter.getChannelIdAt, otherwise later view
        // lookups find nothing.
        draggedItemId = channel.getNumericId();

        ChannelListView.this.dragDrawable = createDragDrawable(selectedView);

        // The row stays hidden until endDrag or cancelDrag makes it visible again.
        selectedView.setVisibility(View.INVISIBLE);

        dragging = true;
        updateNeighbors(draggedItemId);
    }

    @Override
    public void onFilterModeChanged(int mode) {
        // Mode 3 sets settling, which stops onScroll from toggling pull-to-refresh.
        settling = mode == 3;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The copy is drawn after the children so it appears above them.
        super.dispatchDraw(canvas);

        if (dragDrawable != null) {
            dragDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) ev.getY();
                // Only the first pointer of a gesture is tracked.
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Decodes which pointer went up from the action's pointer-index bits.
                int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = ev.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // Our active pointer went up: end the drag.
                    endDrag();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId != -1) {
                    // Reads the Y position of the tracked pointer, whatever its current index is.
                    touchY = (int) ev.getY(ev.findPointerIndex(activePointerId));
                    int deltaY = touchY - touchDownY;

                    if (dragging) {
                        return moveDragView(deltaY);
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                endDrag();
                break;

            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }

        // Every case except a move during a drag also goes through the normal list touch handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);

        // Any adapter that is not a ChannelListAdapter throws IllegalStateException.
        if (!(adapter instanceof ChannelListAdapter)) {
            throw new IllegalStateException("Adapter must be of class ChannelListAdapter");
        }

        this.adapter = (ChannelListAdapter) adapter;
        this.adapter.setChannelSelectListener(this);
        this.adapter.setFilterModeListener(this);
    }

    public void setSwipeRefreshView(CustomSwipeRefreshLayout view) {
        swipeRefreshView = view;
    }

    public int getPositionForId(long id) {
        View v = getViewForId(id);

        if (v == null) {
            // Returns INVALID_POSITION when the id is not among the visible rows.
            return noPosition;
        } else {
            return (getPositionForView(v));
        }
    }


    /**
     * A linear search over the visible children, where child i is matched to position firstVisible
     * + i; an id of -1 or an off-screen row gives null.
     */
    public View getViewForId(long id) {
        if (id == noId) {
            return null;
        } else {
            int firstVisiblePosition = ChannelListView.this.getFirstVisiblePosition();

            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);

                final int position = firstVisiblePosition + i;
                long itemId = adapter.getChannelIdAt(position);

                if (itemId == id) {
                    return v;
                }
            }
        }

        return null;
    }
}
