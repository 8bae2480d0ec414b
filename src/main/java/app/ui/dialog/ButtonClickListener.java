/*
 * Forwards a tap on the dialog's positive button to its listener, cast to
 * MainActivity.DialogListener, passing the dialog itself; with a null listener the tap does
 * nothing.
 */
package app.ui.dialog;

import android.view.View;

import com.welroro.worldcountry.activities.MainActivity;

/**
 * Callback for button on click
 */
public class ButtonClickListener implements View.OnClickListener {

    public final CustomDialog dialog;


    public ButtonClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            ((MainActivity.DialogListener) dialog.listener).onPositiveClick(dialog);
        }
    }
}
