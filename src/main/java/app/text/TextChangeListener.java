/*
 * Callback that receives changed text both as a String and as its Editable.
 */
package app.text;

import android.text.Editable;

public interface TextChangeListener {
    void onTextChanged(String text, Editable editable);
}
