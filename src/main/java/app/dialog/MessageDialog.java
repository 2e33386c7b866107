package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvitro.hiproj.android.R;
import com.fenrario.common.base.BaseDialog;

/**
 * Builds a simple message dialog whose layout is inflated in the constructor rather than in
 * onCreate. Because the views exist as soon as the object is built, setMessage can update the text
 * and make it visible at any time, even before show().
 */
public class MessageDialog extends BaseDialog {

    private TextView messageView;

    public MessageDialog(Context context) {
        // setContentView runs here, not in onCreate, so messageView is found during construction.
        super(context, R.style.message_dialog);
        setContentView(R.layout.dialog_message);
        setCanceledOnTouchOutside(false);
        // Back closes the dialog, but a touch outside it does not.
        setCancelable(true);

        messageView = findViewById(R.id.message_text);
    }

    public MessageDialog setMessage(String message) {
        // Sets the text and forces the view visible; a null messageView makes the call do nothing.
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
