/*
 * Builds a modal dialog and styles it in code: a coloured header card, a small downward triangle,
 * a title, a message and one positive button. Callers set title, message, positiveText, listener
 * and animated before the dialog is first shown, because onCreate copies them into the views only
 * once. When animated is true, onStart plays a pop-in and dismiss plays a fade-and-shrink.
 * DismissAnimationListener then performs the real dismissal through dismissDirectly. A tap on the
 * button goes to ButtonClickListener, which hands this dialog to the listener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroro.worldcountry.R;

/**
 * Custom Dialog
 * Shows a title, a message and a positive button
 */

public class CustomDialog extends Dialog {
    /**
     * ARGB_8888 keeps an alpha channel, so the bitmap area outside the triangle stays transparent.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public int mode;

    public AnimationSet showAnimation;
    public AnimationSet hideAnimation;

    public View contentView;

    public TextView positiveButton;

    /**
     * Typed as the empty OnClickCallback, but ButtonClickListener casts it to
     * MainActivity.DialogListener, so any non-null value must implement that interface or the tap
     * throws ClassCastException.
     */
    public OnClickCallback listener;

    public CharSequence title;
    public TextView titleView;

    public CharSequence message;
    public TextView messageView;

    public CharSequence positiveText;

    /**
     * Read by both onStart and dismiss; when it is false the dialog appears and closes with no
     * animation.
     */
    public boolean animated;

    /**
     * Custom dialog construction
     */
    public CustomDialog(Context context) {
        super(context, R.style.color_dialog);

        AlphaAnimation showAlpha;
        ScaleAnimation showScale1;
        ScaleAnimation showScale2;
        ScaleAnimation showScale3;
        AlphaAnimation hideAlpha;
        ScaleAnimation hideScale;

        // Show sequence: the alpha fades in over the first 90 ms while three scales, chained by
        // start offsets, run 0.8 to 1.05 (0 to 135 ms), 1.05 to 0.95 (135 to 240 ms) and 0.95 to 1
        // (240 to 300 ms), all pivoting on the view centre.
        showAnimation = new AnimationSet(getContext(), null);
        showAlpha = new AlphaAnimation(0, 1);
        showAlpha.setDuration(90);
        showScale1 = new ScaleAnimation(0.8f, 1.05f, 0.8f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        showScale1.setDuration(135);
        showScale2 = new ScaleAnimation(1.05f, 0.95f, 1.05f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        showScale2.setDuration(105);
        showScale2.setStartOffset(135);
        showScale3 = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        showScale3.setDuration(60);
        showScale3.setStartOffset(240);
        showAnimation.addAnimation(showAlpha);
        showAnimation.addAnimation(showScale1);
        showAnimation.addAnimation(showScale2);
        showAnimation.addAnimation(showScale3);

        // Hide sequence: the fade to 0 and the shrink to 0.6 run together for 150 ms.
        hideAnimation = new AnimationSet(getContext(), null);
        hideAlpha = new AlphaAnimation(1, 0);
        hideAlpha.setDuration(150);
        hideScale = new ScaleAnimation(1, 0.6f, 1, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        hideScale.setDuration(150);
        hideAnimation.addAnimation(hideAlpha);
        hideAnimation.addAnimation(hideScale);
    }

    /**
     * Closes the window without the hide animation; DismissAnimationListener calls it once that
     * animation has ended.
     */
    void dismissDirectly() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // An animated dismiss only starts the hide animation, and the window closes later when the
        // listener attached in onCreate fires; contentView must already have been set by onCreate.
        if (animated) {
            contentView.startAnimation(hideAnimation);
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.layout_custom_dialog, null);
        setContentView(view);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window width is 70% of the screen width, e.g. 1080 gives 756.
        lp.width = (int) (DisplayUtils.screenSize(getContext()).x * 0.7);
        getWindow().setAttributes(lp);
        // The window's content frame, not the inflated view, is the animation target, so the whole
        // card animates as one.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleView = (TextView) view.findViewById(R.id.tvTtileCD);
        messageView = (TextView) view.findViewById(R.id.tvContentCD);
        positiveButton = (TextView) view.findViewById(R.id.btnPositive);
        View viewGroup = findViewById(R.id.llBtnGroup);

        ImageView ivInfo = view.findViewById(R.id.ivCusDi);
        ivInfo.setBackgroundResource(R.drawable.ic_dialog_info);

        LinearLayout topLayout = view.findViewById(R.id.topLayout);

        ImageView imageTriangle = new ImageView(getContext());
        LinearLayout.LayoutParams lp_triangle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 10));
        imageTriangle.setLayoutParams(lp_triangle);

        // Downward-pointing triangle drawn under the header
        int width = (int) (DisplayUtils.screenSize(getContext()).x * 0.7);
        int height = DisplayUtils.dpToPx(getContext(), 10);
        // If the width or the height works out to zero, bitmap stays null and the triangle view
        // shows nothing.
        Bitmap bitmap = null;
        if (width > 0 && height > 0) {
            int color = getContext().getResources().getColor(R.color.colorPrimaryDark);
            bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            paint.setColor(color);
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            // The apex sits at the horizontal centre, e.g. x = 378 when the width is 756.
            path.lineTo(width / 2, height);
            path.close();
            canvas.drawPath(path, paint);
        }
        imageTriangle.setImageBitmap(bitmap);
        topLayout.addView(imageTriangle);

        int color = getContext().getResources().getColor(R.color.colorPrimaryDark);
        int[] colorsTxt = new int[]{
                getContext().getResources().getColor(R.color.colorPrimaryDark),
                Color.BLACK,
                color,
                Color.BLACK,
                Color.BLACK,
                color
        };
        // ColorStateList uses the first row that matches, and the empty last row matches any
        // state. Example: a button that is enabled and focused but not pressed fails row one and
        // matches row two, giving black; enabled, unfocused and not pressed matches row three,
        // giving colorPrimaryDark.
        int[][] states_txt = new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_window_focused},
                new int[]{}
        };
        ColorStateList textColors = new ColorStateList(states_txt, colorsTxt);
        positiveButton.setTextColor(textColors);
        positiveButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.sel_dialog_btn_info));

        // Button row is white with bottom corners rounded by 6 dp. The header
        // below rounds only its top corners by the same amount, so the two join into one rounded
        // card.
        viewGroup.setBackgroundDrawable(bottomRoundedPanel(DisplayUtils.dpToPx(getContext(), 6), Color.WHITE));

        LinearLayout llTop = (LinearLayout) findViewById(R.id.llTop_curved);
        // The radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the two top corners get 6 dp.
        RoundRectShape rr_top = new RoundRectShape(new float[]{DisplayUtils.dpToPx(getContext(), 6), DisplayUtils.dpToPx(getContext(), 6),
                DisplayUtils.dpToPx(getContext(), 6), DisplayUtils.dpToPx(getContext(), 6), 0, 0, 0, 0}, null, null);
        ShapeDrawable drawable_top = new ShapeDrawable(rr_top);
        drawable_top.getPaint().setStyle(Paint.Style.FILL);
        drawable_top.getPaint().setColor(getContext().getResources().getColor(R.color.colorPrimaryDark));
        llTop.setBackgroundDrawable(drawable_top);

        titleView.setText(title);
        messageView.setText(message);
        positiveButton.setText(positiveText);
        // Both listeners keep this dialog and act on it later; without the hide animation listener
        // set here, an animated dismiss would fade the card but never close the window.
        positiveButton.setOnClickListener(new ButtonClickListener(this));
        hideAnimation.setAnimationListener(new DismissAnimationListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each show replays the pop-in.
        if (animated) {
            contentView.startAnimation(showAnimation);
        }
    }

    /**
     * Filled background with rounded bottom corners
     */
    private Drawable bottomRoundedPanel(float r, int color) {
        // Zeros square off the two top corners, and r rounds bottom-right and bottom-left.
        RoundRectShape rr_middle = new RoundRectShape(new float[]{0, 0, 0, 0, r, r, r, r}, null, null);
        ShapeDrawable drawable_middle = new ShapeDrawable(rr_middle);
        drawable_middle.getPaint().setColor(color);
        drawable_middle.getPaint().setStyle(Paint.Style.FILL);
        return drawable_middle;
    }

    /**
     * Has no methods, so it only gives the listener field a type; the callback actually invoked
     * comes from MainActivity.DialogListener.
     */
    public interface OnClickCallback {
    }

}
