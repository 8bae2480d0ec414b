/*
 * When the dialog's hide animation ends, posts dismissDirectly to the content view's message
 * queue, so the real dismissal runs after the animation callback returns rather than inside it.
 */
package app.ui.dialog;

import android.view.animation.Animation;

/**
 * AnimationListener for close dialog
 */
public class DismissAnimationListener implements Animation.AnimationListener {

    public final CustomDialog dialog;


    public DismissAnimationListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.contentView.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismissDirectly();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
