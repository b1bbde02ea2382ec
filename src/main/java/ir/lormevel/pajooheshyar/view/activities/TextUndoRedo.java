package ir.lormevel.pajooheshyar.view.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Undo and redo for an EditText: a TextWatcher records every change made to its text, and
 * exeUndo / exeRedo replay them backwards and forwards. After each change, undo or redo the
 * TextChangeInfo is told, so it can refresh its buttons from canUndo and canRedo.
 */
public class TextUndoRedo implements TextWatcher {

    public interface TextChangeInfo {
        void textAction();
    }

    /** One change: at start, the text before was replaced by the text after. */
    private static class Edit {
        final int start;
        final CharSequence before;
        final CharSequence after;

        Edit(int start, CharSequence before, CharSequence after) {
            this.start = start;
            this.before = before;
            this.after = after;
        }
    }

    private final EditText editText;
    private final TextChangeInfo info;
    private final Deque<Edit> undoList = new ArrayDeque<>();
    private final Deque<Edit> redoList = new ArrayDeque<>();
    private CharSequence beforeChange;
    private Edit change;
    // set while exeUndo or exeRedo changes the text, so that change is not recorded
    private boolean replaying = false;

    public TextUndoRedo(EditText editText, TextChangeInfo info) {
        this.editText = editText;
        this.info = info;
        editText.addTextChangedListener(this);
    }

    public boolean canUndo() {
        return !undoList.isEmpty();
    }

    public boolean canRedo() {
        return !redoList.isEmpty();
    }

    public void exeUndo() {
        if (!canUndo()) {
            return;
        }
        Edit edit = undoList.pop();
        replace(edit.start, edit.after.length(), edit.before);
        redoList.push(edit);
        info.textAction();
    }

    public void exeRedo() {
        if (!canRedo()) {
            return;
        }
        Edit edit = redoList.pop();
        replace(edit.start, edit.before.length(), edit.after);
        undoList.push(edit);
        info.textAction();
    }

    private void replace(int start, int length, CharSequence text) {
        replaying = true;
        editText.getText().replace(start, start + length, text);
        replaying = false;
        editText.setSelection(start + text.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!replaying) {
            beforeChange = s.subSequence(start, start + count).toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!replaying) {
            change = new Edit(start, beforeChange, s.subSequence(start, start + count).toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (replaying || change == null) {
            return;
        }
        undoList.push(change);
        change = null;
        redoList.clear();
        info.textAction();
    }
}
