// Stand-in for androidx.databinding:adapters (not served here): only the members this project calls.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Sets text from a binding expression. A rebind with the same characters leaves the view alone,
 * so an edited field keeps its cursor. Null is shown as empty text.
 */
public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence wanted = text == null ? "" : text;
        CharSequence shown = view.getText();
        // Styled text is compared with its spans; plain text by its characters only.
        boolean same = wanted instanceof Spanned ? wanted.equals(shown) : TextUtils.equals(wanted.toString(), shown.toString());
        if (!same) {
            view.setText(wanted);
        }
    }
}
