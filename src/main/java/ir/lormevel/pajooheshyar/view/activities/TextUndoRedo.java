package ir.lormevel.pajooheshyar.view.activities;

import android.widget.EditText;

public class TextUndoRedo {

    public interface TextChangeInfo {
        void textAction();
    }

    public TextUndoRedo(EditText editText, TextChangeInfo info) {
    }

    public boolean canUndo() {
        return false;
    }

    public boolean canRedo() {
        return false;
    }

    public void exeUndo() {
    }

    public void exeRedo() {
    }
}
