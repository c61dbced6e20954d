/*
 * Caps the UTF-8 byte size of an EditText by trimming each insertion as it arrives. onTextChanged
 * rebuilds the text with fewer of the newly inserted characters until it fits maxBytes. It then
 * writes the text back and places the cursor after the kept part. The before and after callbacks
 * do nothing, and a maxBytes of 0 or less disables the check.
 */
package app.file;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxByteLengthWatcher implements TextWatcher {
    public EditText editText;
    public int maxBytes;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s != null) {
            if(count > 0) {
                try {
                    if(this.maxBytes > 0) {
                        // Drop characters from the end of the inserted text until the UTF-8 size fits the limit
                        int kept = count;
                        String content;
                        while(true) {
                            // Keeps the text before start, the first kept inserted chars and
                            // everything after the insertion. With a limit of 5, "def" pasted
                            // after "abc" gives kept 3 then 2, ending at "abcde".
                            content = s.toString().substring(0, start + kept) + s.toString().substring(start + count);
                            if(content.getBytes("utf-8").length <= this.maxBytes) {
                                break;
                            }

                            if(kept <= 0) {
                                kept = 0;
                                break;
                            }
                            kept -= 1;
                        }
                        // Writes back only when something was trimmed, so text that already fits
                        // keeps its cursor.
                        if(!content.equals(s.toString())) {
                            this.editText.setText(content);
                            this.editText.setSelection(kept + start);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public MaxByteLengthWatcher(EditText editText, TextWatcher previousWatcher, int maxBytes) {
        this.editText = editText;
        // Negative limits become 0, which onTextChanged treats as no limit.
        if(maxBytes <= 0) {
            maxBytes = 0;
        }

        this.maxBytes = maxBytes;
    }
}
