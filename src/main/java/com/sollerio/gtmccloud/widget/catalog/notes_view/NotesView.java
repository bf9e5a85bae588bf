/*
 * Overlay that lets the user place notes on a canvas. In text or draw mode a touch adds a note at
 * that point, shown as a small tag view and a larger note view holding either an EditText or a
 * DrawableView. Each note is a NoteItem in notes and is shown by the ViewHolder at the same list
 * position; holders form a pool that grows on demand and never shrinks, and surplus holders stay
 * hidden. Positions are applied as START and TOP margins by cloning a ConstraintSet, editing it
 * and applying it back. setSize and setHideKeyboardRunable must be called before touches arrive,
 * and every edit, drag, add or delete is reported to the OnChangeListener with the whole notes
 * list.
 */
package com.sollerio.gtmccloud.widget.catalog.notes_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.catalog.ConfirmDialog;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableView;
import com.sollerio.gtmccloud.widget.catalog.drawableview.DrawableViewConfig;
import com.sollerio.gtmccloud.widget.catalog.drawableview.draw.SerializablePath;

import java.util.ArrayList;

public class NotesView extends ConstraintLayout {
    /**
     * holders.get(i) shows notes.get(i) for each i below notes.size(); any extra holders stay
     * hidden for reuse.
     */
    private ArrayList<ViewHolder> holders = new ArrayList<>();
    private ArrayList<NoteItem> notes = new ArrayList<>();

    /**
     * Set by setSize. createTagRect uses it to turn a tap into distances from the far edges, so it
     * must be set before notes are added.
     */
    private int canvasWidth;
    private int canvasHeight;

    private int tagWidth = 0;
    private int noteWidth = 0;

    private int drawableWidth = 0;
    private int drawableHeight = 0;

    private int mode = MODE_NON;
    private DrawableViewConfig mDrawableViewConfig = new DrawableViewConfig();

    private OnChangeListener onChangeListener;
    private Runnable hideKeyboardRunnable;

    public void setHideKeyboardRunable(Runnable hideKeyboardRunable) {
        this.hideKeyboardRunnable = hideKeyboardRunable;
    }

    /**
     * Each callback receives the live notes list, not a copy, after the change has been applied.
     */
    public interface OnChangeListener {
        void onNoteVisibleChange(NotesView notesView, ArrayList<NoteItem> notes);

        void onEditStatusChange(NotesView notesView, ArrayList<NoteItem> notes);

        void onDrawChange(NotesView notesView, ArrayList<NoteItem> notes);

        void onTextChange(NotesView notesView, ArrayList<NoteItem> notes);

        void onDragChanged(NotesView notesView, ArrayList<NoteItem> notes);

        void onAddNote(NotesView notesView, ArrayList<NoteItem> notes);

        void onDeleteNote(NotesView notesView, ArrayList<NoteItem> notes);
    }

    public NotesView(Context context) {
        super(context);
        init();
    }

    public NotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Hiding the overlay also marks every tag and note GONE in the constraint layout. Making
        // it visible again shows nothing until updateNotes or addNoteAt binds them again.
        if (visibility != VISIBLE) {
            setAllGone();
        }
    }

    private void init() {
        noteWidth = getContext().getResources().getDimensionPixelSize(R.dimen.catalog_note_width);
        tagWidth = getContext().getResources().getDimensionPixelSize(R.dimen.catalog_note_tag_width);

        int btnHeight = getContext().getResources().getDimensionPixelSize(R.dimen.catalog_note_btn_wh);

        // The drawing area keeps the note's full width but leaves out one button height, since the
        // note view itself is a square of noteWidth.
        drawableWidth = noteWidth;
        drawableHeight = noteWidth - btnHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * MAX caps the number of notes. The MODE values are compared both with this view's mode and
     * with NoteItem.mode.
     */
    public static final int MAX = 10;
    public static final int MODE_NON = 1000;
    public static final int MODE_TEXT = 1001;
    public static final int MODE_DRAW = 1002;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN in text or draw mode adds a note; in MODE_NON the touch goes to the
        // superclass. hideKeyboardRunnable is run without a null check, so it must be set first.
        if (mode != MODE_NON && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboardRunnable.run();
            if (notes.size() < MAX) {
                addNoteAt((int) motionEvent.getX(), (int) motionEvent.getY());
                // Consuming the down event stops the rest of the gesture from reaching this view.
                return true;
            } else {
                // At the limit the toast shows and the event falls through to the superclass.
                Toast.makeText(getContext(), R.string.more_than_the_upper_limit, Toast.LENGTH_SHORT).show();
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setSize(int canvasWidth, int canvasHeight) {

        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;

    }

    /**
     * Hides every pooled holder's views without touching notes, so the data survives for the next
     * updateNotes.
     */
    public void setAllGone() {

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);

        for (ViewHolder holder : holders) {
            holder.hideViews(constraintSet);
        }

        constraintSet.applyTo(this);
    }

    public int getMode() {
        return mode;
    }


    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setmDrawableViewConfig(DrawableViewConfig drawableViewConfig) {
        this.mDrawableViewConfig = drawableViewConfig;
    }

    /**
     * Edits the caller's ConstraintSet, which must contain this view as a child. The pivot at 0,0
     * keeps the scaled overlay anchored at its top-left corner. The caller applies the set.
     */
    public void setScale(ConstraintSet constraintSet, float scale) {
        constraintSet.setTransformPivotX(this.getId(), 0);
        constraintSet.setTransformPivotY(this.getId(), 0);
        constraintSet.setScaleX(this.getId(), scale);
        constraintSet.setScaleY(this.getId(), scale);
    }

    public void updateNotes(ArrayList<NoteItem> notes) {
        this.notes.clear();
        if (notes != null) {
            // ArrayList.clone is shallow, so the NoteItem objects are shared with the caller and
            // later edits here change them.
            this.notes.addAll((ArrayList<NoteItem>) notes.clone());
        }

        // Grows the pool only as far as the new count; each new holder starts hidden.
        for (int i = holders.size(); i < this.notes.size(); i++) {
            addNewHolderView();
        }

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);

        for (int i = 0; i < this.notes.size(); i++) {
            holders.get(i).bindLayout(constraintSet);
        }

        // Holders left over from a longer earlier list are hidden, not removed, so they can be
        // reused.
        for (int i = this.notes.size(); i < holders.size(); i++) {
            holders.get(i).hideViews(constraintSet);
        }

        constraintSet.applyTo(this);
    }


    /**
     * Centres the tag on the tap. left and top become margins, and right and bottom become the
     * space left to the canvas's right and bottom edges. Example: with tagWidth 40, a 1000 by 800
     * canvas and a tap at 100,100, the result is left 80, top 80, right 880, bottom 680.
     */
    private Rect createTagRect(int x, int y) {
        Rect rect = new Rect();
        rect.left = x - tagWidth / 2;
        rect.top = y - tagWidth / 2;
        rect.right = canvasWidth - rect.left - tagWidth;
        rect.bottom = canvasHeight - rect.top - tagWidth;
        clampRect(rect);
        return rect;
    }

    private Rect createNoteRect(Rect tagRect) {
        // Centres the note over the tag, so each side shifts by half the width difference.
        // Example: noteWidth 200 and tagWidth 40 give an offset of 80, so the tag from the example
        // above yields left 0, top 0, right 800, bottom 600.
        int offset = (noteWidth - tagWidth) / 2;
        Rect rect = new Rect();
        rect.left = tagRect.left - offset;
        rect.top = tagRect.top - offset;
        rect.right = tagRect.right - offset;
        rect.bottom = tagRect.bottom - offset;
        clampRect(rect);
        return rect;
    }

    /**
     * Moving right by offsetX raises left and lowers the right-edge distance by the same amount,
     * so the size the two imply stays the same. Example: an offset of 50 turns left 80 and right
     * 880 into 130 and 830.
     */
    private void moveRect(Rect rect, int offsetX, int offsetY) {
        rect.left += offsetX;
        rect.top += offsetY;
        rect.right -= offsetX;
        rect.bottom -= offsetY;
        clampRect(rect);
    }

    /**
     * When a side is negative it becomes zero, and the negative amount is added to the opposite
     * side. Example: left -20 with right 900 gives left 0 and right 880.
     */
    private void clampRect(Rect rect) {
        if (rect.left < 0) {
            rect.right += rect.left;
            rect.left = 0;
        }
        if (rect.right < 0) {
            rect.left += rect.right;
            rect.right = 0;
        }
        if (rect.top < 0) {
            rect.bottom += rect.top;
            rect.top = 0;
        }
        if (rect.bottom < 0) {
            rect.top += rect.bottom;
            rect.bottom = 0;
        }
    }

    private void addNewHolderView() {
        Log.e("addNewHolderView", "addNewHolderView");
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, so the view's size and placement come from the constraints
        // set below.
        ImageView tagView = (ImageView) layoutInflater.inflate(R.layout.catalog_note_tag, null);
        // ConstraintSet addresses children by id, so each holder's views need ids of their own.
        tagView.setId(View.generateViewId());

        addView(tagView);
        View noteView = layoutInflater.inflate(R.layout.catalog_note, null);
        noteView.setId(View.generateViewId());
        addView(noteView);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);

        // Both views start GONE and pinned to the parent's top-left; bindLayout later sets the
        // visibility and the margins that place them.
        constraintSet.setVisibility(tagView.getId(), GONE);
        constraintSet.constrainWidth(tagView.getId(), tagWidth);
        constraintSet.constrainHeight(tagView.getId(), tagWidth);
        constraintSet.connect(tagView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        constraintSet.connect(tagView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);

        constraintSet.setVisibility(noteView.getId(), GONE);
        constraintSet.constrainWidth(noteView.getId(), noteWidth);
        constraintSet.constrainHeight(noteView.getId(), noteWidth);
        constraintSet.connect(noteView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        constraintSet.connect(noteView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);

        constraintSet.applyTo(this);

        // The holder's index is the position it takes at the end of the pool.
        ViewHolder viewHolder = new ViewHolder(noteView, tagView, holders.size());
        holders.add(viewHolder);
    }

    private void addNewNoteItem(int x, int y) {
        Log.e("addNewNoteItem", "addNewNoteItem");
        // Uses the view's current mode, so the note becomes a text or draw note depending on the
        // mode at the moment of the tap.
        NoteItem noteItem = new NoteItem(mode, true);
        noteItem.tagRect = createTagRect(x, y);
        noteItem.noteRect = createNoteRect(noteItem.tagRect);
        notes.add(noteItem);
    }


    private void addNoteAt(int x, int y) {

        // A holder is created only when every existing one is in use.
        if (notes.size() == holders.size()) {
            addNewHolderView();
        }

        addNewNoteItem(x, y);

        // The new note was appended, so its holder is the one at the last note position.
        ViewHolder holder = holders.get(notes.size() - 1);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        holder.bindLayout(constraintSet);

        constraintSet.applyTo(this);

        if (onChangeListener != null) {
            onChangeListener.onAddNote(this, notes);
        }
    }

    /**
     * Ties one tag view and one note view to the note at index in notes. index changes when an
     * earlier note is deleted, so each handler reads the NoteItem through it. Handlers first check
     * index against notes.size(), because a spare holder can point past the end.
     */
    class ViewHolder {

        View noteView;
        ImageView tagView;
        int index;

        View deleteButton;
        View disableButton;
        View editButton;
        View undoButton;

        EditText editText;
        DrawableView drawableView;

        private ViewHolder(final View noteView, ImageView tagView, int index) {
            this.noteView = noteView;
            this.tagView = tagView;
            this.index = index;

            deleteButton = noteView.findViewById(R.id.delete_btn);
            disableButton = noteView.findViewById(R.id.disable_btn);
            editButton = noteView.findViewById(R.id.edit_btn);
            undoButton = noteView.findViewById(R.id.drawable_undo_btn);

            editText = noteView.findViewById(R.id.note_edit_view);
            drawableView = noteView.findViewById(R.id.note_drawable_view);
            drawableView.setCanvasSize(drawableWidth, drawableHeight);

            deleteButton.setOnClickListener(deleteClickListener);
            disableButton.setOnClickListener(disableClickListener);
            editButton.setOnClickListener(editClickListener);
            undoButton.setOnClickListener(undoClickListener);

            // A click on the tag toggles the note, and a long press on either view offers
            // deletion; the note view gets no click callback.
            DragViewUtil tagDragUtil = new DragViewUtil(tagView, tagClickListener, longClickListener);
            DragViewUtil noteDragUtil = new DragViewUtil(noteView, null, longClickListener);

            tagDragUtil.setDrayListener(tagDragListener);
            noteDragUtil.setDrayListener(noteDragListener);

            editText.addTextChangedListener(textWatcher);
            drawableView.setListener(drawableListener);

            // Each holder takes the config that is current when it is created; a later
            // setmDrawableViewConfig reaches only holders made after that call.
            drawableView.setConfig(mDrawableViewConfig);
        }

        private View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete();
            }
        };

        private View.OnClickListener disableClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboardRunnable.run();
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(NotesView.this);
                // Closes the note back to its tag. isFromUser is false, so the note keeps its
                // rectangle and onNoteVisibleChange is not called.
                setNoteVisible(false, false, constraintSet);
                constraintSet.applyTo(NotesView.this);
            }
        };

        private View.OnClickListener editClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboardRunnable.run();
                // Toggling isEdit restyles the buttons and, for draw notes, switches the drawing
                // mode.
                if (index < notes.size()) {
                    NoteItem noteItem = notes.get(index);
                    noteItem.isEdit = !noteItem.isEdit;
                    updateButtons(noteItem);
                    if (onChangeListener != null) {
                        onChangeListener.onEditStatusChange(NotesView.this, notes);
                    }
                }
            }
        };

        private View.OnClickListener undoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("undoBtnClick","undoBtnClick");
                hideKeyboardRunnable.run();
                drawableView.undo();
            }
        };

        private View.OnClickListener tagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("tagClick","tagClick");
                hideKeyboardRunnable.run();
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(NotesView.this);
                // Opening from the tag passes isFromUser true, so the note is recentred over the
                // tag and the listener hears about the change.
                setNoteVisible(!(noteView.getVisibility() == View.VISIBLE), true, constraintSet);
                constraintSet.applyTo(NotesView.this);
            }
        };

        private DragViewUtil.DrayListener tagDragListener = new DragViewUtil.DrayListener() {
            @Override
            public void onTouchDown(View view) {
                hideKeyboardRunnable.run();
                // Shown on every touch of the tag, including touches that turn into drags or
                // clicks.
                Toast.makeText(view.getContext(), R.string.catalog_long_click_can_delete, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDrayFinish(View draggedView) {
                if (index < notes.size()) {
                    NoteItem noteItem = notes.get(index);
                    // The drag moved the view with layout, which the constraints do not keep. The
                    // offset from the stored rectangle is folded into it, and the margins are
                    // applied again so the new place stays.
                    int offsetX = draggedView.getLeft() - noteItem.tagRect.left;
                    int offsetY = draggedView.getTop() - noteItem.tagRect.top;
                    moveRect(noteItem.tagRect, offsetX, offsetY);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(NotesView.this);
                    applyTagMargin(noteItem.tagRect, constraintSet);
                    constraintSet.applyTo(NotesView.this);
                    if (onChangeListener != null) {
                        onChangeListener.onDragChanged(NotesView.this, NotesView.this.notes);
                    }
                }
            }
        };

        private DragViewUtil.DrayListener noteDragListener = new DragViewUtil.DrayListener() {
            @Override
            public void onTouchDown(View view) {
                hideKeyboardRunnable.run();
            }

            @Override
            public void onDrayFinish(View draggedView) {
                if (index < notes.size()) {
                    NoteItem noteItem = notes.get(index);
                    // Works like the tag drag but updates noteRect only. The tag rectangle stays
                    // put, so the note can sit away from its tag until it is closed and reopened
                    // from the tag, which recentres it.
                    int offsetX = draggedView.getLeft() - noteItem.noteRect.left;
                    int offsetY = draggedView.getTop() - noteItem.noteRect.top;
                    moveRect(noteItem.noteRect, offsetX, offsetY);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(NotesView.this);
                    applyNoteMargin(noteItem.noteRect, constraintSet);
                    constraintSet.applyTo(NotesView.this);
                    if (onChangeListener != null) {
                        onChangeListener.onDragChanged(NotesView.this, NotesView.this.notes);
                    }
                }
            }
        };


        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on user typing; bindLayout detaches this watcher while it fills the field,
                // so loading a note sends no onTextChange.
                onTextEdited(editText.getText().toString());
            }
        };

        private DrawableView.Listener drawableListener = new DrawableView.Listener() {
            @Override
            public void onDrawTouch(DrawableView dv) {
                hideKeyboardRunnable.run();
            }

            @Override
            public void onEraserCleared(DrawableView dv, ArrayList<SerializablePath> eraserOutPath) {

            }

            @Override
            public void onPainted(DrawableView drawableView, ArrayList<SerializablePath> paintedPaths) {
                // Painting and undo both hand over the whole path list, which becomes the note's
                // paths.
                onPathsChanged(paintedPaths);
            }

            @Override
            public void onUndo(DrawableView dv, ArrayList<SerializablePath> paths) {
                onPathsChanged(paths);
            }
        };


        /**
         * Long presses on both the tag and the note lead to the same delete confirmation.
         */
        private View.OnLongClickListener longClickListener = v -> {
            return onLongClick(v);
        };


        /**
         * Holders past the end of notes are left unchanged here; callers hide them separately.
         */
        private void bindLayout(ConstraintSet constraintSet) {
            if (index < notes.size()) {
                NoteItem noteItem = notes.get(index);
                applyTagMargin(noteItem.tagRect, constraintSet);
                constraintSet.setVisibility(tagView.getId(), VISIBLE);
                applyNoteMargin(noteItem.noteRect, constraintSet);
                // isFromUser is false, so the stored noteRect is kept and no callback fires while
                // the note loads.
                setNoteVisible(noteItem.noteIsVisable, false, constraintSet);

                if (noteItem.mode == MODE_TEXT) {
                    drawableView.setVisibility(GONE);
                    editText.setVisibility(VISIBLE);
                    // The watcher is removed around setText so that filling the field is not
                    // reported as an edit.
                    editText.removeTextChangedListener(textWatcher);
                    editText.setText(noteItem.text);
                    editText.addTextChangedListener(textWatcher);
                    undoButton.setVisibility(GONE);
                    tagView.setImageResource(R.drawable.catalog_btn_05_n);
                } else {
                    editText.setVisibility(GONE);
                    drawableView.setVisibility(VISIBLE);
                    // Cleared first so paths from a note this holder showed earlier do not remain.
                    drawableView.clear();
                    drawableView.updatePaths(noteItem.paths);
                    tagView.setImageResource(R.drawable.catalog_btn_06_n);
                }
                updateButtons(noteItem);
            }
        }

        private void updateButtons(NoteItem noteItem) {
            // Full opacity on the edit button marks edit mode on and half opacity marks it off.
            // Draw notes also switch the DrawableView mode, to 1 while editing and 0 otherwise,
            // and show undo only while editing. Text notes hide the edit button in both states.
            if (noteItem.isEdit) {
                editButton.setAlpha(1.0f);
                if (noteItem.mode == MODE_TEXT) {
                    editButton.setVisibility(GONE);
                } else {
                    editButton.setVisibility(VISIBLE);
                    drawableView.setMode(1);
                    undoButton.setVisibility(VISIBLE);
                }
            } else {
                editButton.setAlpha(0.5f);
                if (noteItem.mode == MODE_TEXT) {
                    editButton.setVisibility(GONE);
                } else {
                    editButton.setVisibility(VISIBLE);
                    drawableView.setMode(0);
                    undoButton.setVisibility(GONE);
                }
            }
        }

        /**
         * Only one of tag and note is visible at a time: showing the note hides its tag. Only a
         * user action recentres the note on its tag and notifies the listener.
         */
        private void setNoteVisible(boolean visible, boolean isFromUser, ConstraintSet constraintSet) {
            if (index < notes.size()) {
                NoteItem noteItem = notes.get(index);
                noteItem.noteIsVisable = visible;
                if (visible && isFromUser) {

                    noteItem.noteRect = createNoteRect(noteItem.tagRect);
                    applyNoteMargin(noteItem.noteRect, constraintSet);
                }
                constraintSet.setVisibility(tagView.getId(), visible ? GONE : VISIBLE);
                constraintSet.setVisibility(noteView.getId(), visible ? VISIBLE : GONE);
                if (onChangeListener != null && isFromUser) {
                    onChangeListener.onNoteVisibleChange(NotesView.this, notes);
                }
            }
        }

        private void applyTagMargin(Rect rect, ConstraintSet constraintSet) {
            constraintSet.setMargin(tagView.getId(), ConstraintSet.START, rect.left);
            constraintSet.setMargin(tagView.getId(), ConstraintSet.TOP, rect.top);
        }

        private void applyNoteMargin(Rect rect, ConstraintSet constraintSet) {
            constraintSet.setMargin(noteView.getId(), ConstraintSet.START, rect.left);
            constraintSet.setMargin(noteView.getId(), ConstraintSet.TOP, rect.top);
        }

        private void hideViews(ConstraintSet constraintSet) {
            constraintSet.setVisibility(noteView.getId(), GONE);
            constraintSet.setVisibility(tagView.getId(), GONE);
        }


        /**
         * Returning true consumes the long press, so no click follows it.
         */
        private boolean onLongClick(View v) {
            confirmDelete();
            return true;
        }

        private void confirmDelete() {

            ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), R.string.catalog_note_delete_sure);
            // The note is deleted only after the dialog's listener fires.
            confirmDialog.setListener(() -> {
                deleteHolder();
            });
            confirmDialog.show();
        }

        private void deleteHolder() {
            // Removing the entry at index from both lists and re-adding this holder at the end
            // keeps each later holder matched to its note, which also shifts down by one. Example:
            // with notes A, B, C and holders h0, h1, h2, deleting B leaves A and C shown by h0 and
            // h2, and h1 moves to index 2 as a spare.
            notes.remove(index);
            holders.remove(index);
            holders.add(this);

            for (int i = 0; i < holders.size(); i++) {
                holders.get(i).index = i;
            }
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(NotesView.this);
            // Only this holder's views are hidden; the others keep their current layout, which
            // already matches their notes.
            hideViews(constraintSet);
            constraintSet.applyTo(NotesView.this);

            if (onChangeListener != null) {
                onChangeListener.onDeleteNote(NotesView.this, notes);
            }
        }

        private void onTextEdited(String newText) {
            if (index < notes.size()) {
                NoteItem noteItem = notes.get(index);
                noteItem.text = newText;
                if (onChangeListener != null) {
                    onChangeListener.onTextChange(NotesView.this, notes);
                }
            }
        }

        private void onPathsChanged(ArrayList<SerializablePath> paths) {
            if (index < notes.size()) {
                NoteItem noteItem = notes.get(index);
                // The list from DrawableView is kept as it is. text is not updated here;
                // NoteItem.pathsToText is what turns paths into text.
                noteItem.paths = paths;
                if (onChangeListener != null) {
                    onChangeListener.onDrawChange(NotesView.this, notes);
                }
            }
        }


    }
}
