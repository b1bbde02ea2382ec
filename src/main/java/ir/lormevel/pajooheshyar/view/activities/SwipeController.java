/*
 * Extends ItemTouchHelper.Callback so that a swipe never completes. The row's offset is clamped to
 * one button width, and on release the row either snaps open at its button or slides back. The
 * callbacks share state: swipedHolder is the row being dragged and lastDX its last clamped offset,
 * while openHolder and leftOpen are the row left open and its side. getMovementFlags installs,
 * once per RecyclerView, a touch listener that handles the next gesture while a row is open.
 * onDraw is not a Callback method, so the button is painted only where the list's owner calls it
 * with its canvas.
 */
package ir.lormevel.pajooheshyar.view.activities;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import ir.lormevel.pajooheshyar.R;

/*
 * A row swiped sideways stays open and uncovers a button: swiped right, the left button; swiped
 * left, the right button. A tap on the button calls onLeftClicked or onRightClicked with the row's
 * position and closes the row; a tap anywhere else only closes it.
 * */
public class SwipeController extends ItemTouchHelper.Callback {
    SwipeControllerActions buttonsActions;
    /**
     * These are the labels painted on the two buttons; SwipeListPajooheshController replaces them
     * in its constructor.
     */
    String leftText = "پژوهش ها";
    String rightText = "موضوعات";

    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder swipedHolder, openHolder;
    /**
     * lastDX is already clamped to plus or minus buttonWidth when it is stored, and it is compared
     * with half the button width on release.
     */
    private float lastDX, buttonWidth;
    private boolean leftOpen;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwipeController(SwipeControllerActions buttonsActions) {
        this.buttonsActions = buttonsActions;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The setup runs only when a different RecyclerView arrives, because both the button width
        // and the touch listener depend on it.
        if (this.recyclerView != recyclerView) {
            this.recyclerView = recyclerView;
            // This is 100 dp in pixels; at a density of 2.0 a button is 200 px wide.
            buttonWidth = 100 * recyclerView.getResources().getDisplayMetrics().density;
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                // pressed means a gesture that began while a row was open is being consumed;
                // onButton means its down event landed on the open button.
                boolean pressed, onButton;

                // While a row is open, a whole gesture is taken from the list; RecyclerView may hand
                // its later events to either method, so both end it on the finger's lift.
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    if (openHolder != null && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        pressed = true;
                        onButton = buttonRect(openHolder.itemView, leftOpen).contains(e.getX(), e.getY());
                        // Returning true sends the rest of the gesture to this listener and keeps
                        // the row underneath from receiving the tap.
                        return true;
                    }
                    // taken is read before onTouchEvent runs, because onTouchEvent clears pressed
                    // on the lift; this way the lift itself is still reported as taken.
                    boolean taken = pressed;
                    onTouchEvent(rv, e);
                    return taken;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    int action = e.getActionMasked();
                    // Only the lift or the cancel of a consumed gesture does anything; moves in
                    // between are ignored.
                    if (!pressed || (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)) {
                        return;
                    }
                    pressed = false;
                    // The position and side are read before closeRow clears openHolder.
                    int position = openHolder.getAdapterPosition();
                    boolean left = leftOpen;
                    // A tap needs both the down and the up on the button; sliding off the button,
                    // or a cancel, only closes the row.
                    boolean tapped = action == MotionEvent.ACTION_UP && onButton
                            && buttonRect(openHolder.itemView, left).contains(e.getX(), e.getY());
                    closeRow();
                    // NO_POSITION means the adapter does not know the row's position at this
                    // moment, so no action runs.
                    if (tapped && position != RecyclerView.NO_POSITION) {
                        if (left) {
                            buttonsActions.onLeftClicked(position);
                        } else {
                            buttonsActions.onRightClicked(position);
                        }
                    }
                }
            });
        }
        // There are no drag flags, so rows cannot be moved; swipes in both directions are allowed.
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    // A swipe never completes: the row comes back to its button instead of leaving the list.
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return Float.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Because this velocity can never be reached, a fling cannot complete the swipe either.
        return Float.MAX_VALUE;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Each new swipe starts from a zero offset, so a touch without movement cannot open a row.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            swipedHolder = viewHolder;
            lastDX = 0;
        } else if (swipedHolder != null) {
            // released: the row stays open if it was pulled at least half the button's width
            if (Math.abs(lastDX) >= buttonWidth / 2) {
                openHolder = swipedHolder;
                // A positive dX is a pull to the right, which uncovers the left button.
                leftOpen = lastDX > 0;
            }
            swipedHolder = null;
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The clamp keeps the row from moving past its button; e.g. with buttonWidth 200, a dX of
        // -350 becomes -200.
        dX = Math.max(-buttonWidth, Math.min(buttonWidth, dX));
        if (isCurrentlyActive) {
            // Only the finger's own offset is recorded; the recovery animation after release
            // reports a shrinking dX, which must not count.
            lastDX = dX;
        } else if (viewHolder == openHolder) {
            // During recovery the open row is held at its button instead of sliding back.
            dX = leftOpen ? buttonWidth : -buttonWidth;
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder == openHolder) {
            // super.clearView resets the row's translation, so an open row is put back at its
            // button afterwards.
            viewHolder.itemView.setTranslationX(leftOpen ? buttonWidth : -buttonWidth);
        }
    }

    private void closeRow() {
        openHolder.itemView.setTranslationX(0);
        openHolder = null;
        // Redraws the list so that onDraw no longer paints a button behind the closed row.
        recyclerView.invalidate();
    }

    private RectF buttonRect(View row, boolean left) {
        // The left button spans from the row's left edge and the right button ends at its right
        // edge; each is buttonWidth wide and as tall as the row.
        float start = left ? row.getLeft() : row.getRight() - buttonWidth;
        return new RectF(start, row.getTop(), start + buttonWidth, row.getBottom());
    }

    // Paints, under the row that is moved aside, the button it uncovers.
    public void onDraw(Canvas c) {
        // A row being dragged takes priority over a row that is left open.
        RecyclerView.ViewHolder holder = swipedHolder != null ? swipedHolder : openHolder;
        if (holder == null || holder.itemView.getTranslationX() == 0) {
            return;
        }
        boolean left = holder.itemView.getTranslationX() > 0;
        RectF rect = buttonRect(holder.itemView, left);
        paint.setColor(ContextCompat.getColor(recyclerView.getContext(), left ? R.color.colorPrimary : R.color.colorAccent));
        c.drawRect(rect, paint);
        paint.setColor(Color.WHITE);
        // This is 14 sp in pixels, so the label follows the user's font scale.
        paint.setTextSize(14 * recyclerView.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically on the button's middle.
        c.drawText(left ? leftText : rightText, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
