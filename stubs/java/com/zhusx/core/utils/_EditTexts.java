// Stand-in for the zhusx base library (com.zhusx.core), which no registry serves: EditText helpers.
package com.zhusx.core.utils;

import android.widget.EditText;

public class _EditTexts {

    /** Puts the cursor after the last character. */
    public static void setSelection(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
