/*
 * Wraps one Android Dialog and fills it from a custom layout in several variants: a message with a
 * spinner, a message with one or two buttons, a titled message, or a tall image loaded by Picasso.
 * Each show method sets the layout on the held Dialog again, so views and listeners from an
 * earlier call are replaced. It then hides or reveals the spinner and buttons before showing. The
 * image variant first builds a fresh Dialog from the stored context, and isShowing and
 * dismissDialog act on whichever Dialog is held at that moment.
 */
package com.melbedex.dine.customViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melbedex.dine.R;

public class ViewProgressDialog {
    /**
     * The Dialog every method shows. The constructor creates it, and only showDialogWithImage
     * replaces it.
     */
    private Dialog dialog;
    private int isSelected;
    /**
     * Kept so showDialogWithImage can build a new Dialog. It must be an Activity there, because
     * that method casts it to read the screen size.
     */
    private Context mContext;

    public ViewProgressDialog(Context context){

        dialog =new Dialog(context);
        mContext=context;
    }

    public void showDialog(String msg){

        // Back press and outside taps do not dismiss this variant, so the caller ends it with
        // dismissDialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_progress_dailog_title);
        // Window.setClipToOutline exists only from API 22 (LOLLIPOP_MR1), which is why the version
        // is checked first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setClipToOutline(true);
            }

        }

        TextView text = (TextView) dialog.findViewById(R.id.textview_custom_progress_view);
        // An empty msg keeps the text the layout already holds. msg must be non-null, because
        // equals is called on it.
        if (!msg.equals("")){
            text.setText(msg);
        }
        // A transparent window background lets only the layout's own drawn shape show, instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    public void showDialogWithButton(String msg, String btn){

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_progress_dailog_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setClipToOutline(true);
            }

        }

        TextView text = (TextView) dialog.findViewById(R.id.textview_custom_progress_view);
        ProgressBar progressBar=(ProgressBar)dialog.findViewById(R.id.progress_bar_custom_progress_dialog);
        TextView button = (TextView) dialog.findViewById(R.id.button_custom_progress_view);

        // Turns the spinner layout into a message box: the spinner is removed and the single
        // button is shown and wired to dismiss.
        progressBar.setVisibility(View.GONE);

        button.setVisibility(View.VISIBLE);
        text.setText(msg);
        button.setText(btn);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * Returns the second button so the caller can attach its own click handler, which replaces the
     * empty listener set here. The first button dismisses the dialog.
     */
    public TextView showDialogWithTwoButton(String msg, String btn1,  String btn2){

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_progress_dailog_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setClipToOutline(true);
            }

        }

        TextView text = (TextView) dialog.findViewById(R.id.textview_custom_progress_view);
        ProgressBar progressBar=(ProgressBar)dialog.findViewById(R.id.progress_bar_custom_progress_dialog);
        TextView button = (TextView) dialog.findViewById(R.id.button_custom_progress_view);
        TextView button2 = (TextView) dialog.findViewById(R.id.button_two_custom_progress_view);


        progressBar.setVisibility(View.GONE);

        button.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        text.setText(msg);
        button.setText(btn1);
        button2.setText(btn2);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return button2;

    }

    /**
     * Like the one-button variant plus a title, but no listener is set on the button. It is
     * returned for the caller to wire, and since the dialog is not cancelable, that handler or
     * dismissDialog is what closes it.
     */
    public TextView showDialogWithButtonAndTitle(String msg, String btn, String title){

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_progress_dailog_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setClipToOutline(true);
            }

        }

        TextView text = (TextView) dialog.findViewById(R.id.textview_custom_progress_view);
        ProgressBar progressBar=(ProgressBar)dialog.findViewById(R.id.progress_bar_custom_progress_dialog);
        TextView button = (TextView) dialog.findViewById(R.id.button_custom_progress_view);
        TextView text_title = (TextView) dialog.findViewById(R.id.titleTextView);

        progressBar.setVisibility(View.GONE);

        button.setVisibility(View.VISIBLE);
        text.setText(msg);
        button.setText(btn);
        text_title.setText(title);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return button;

    }

    public void showDialogWithImage(String imageUrl){

        // A new Dialog replaces the held one before the layout is set. From then on, dismissDialog
        // and isShowing see only this one, and it keeps Dialog's default cancelable setting.
        dialog =new Dialog(mContext);

        // The screen size is read from the Activity's default display, and only the height is used
        // below.
        DisplayMetrics displayMetrics = new DisplayMetrics();

        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        dialog.setContentView(R.layout.custom_progress_dailog_title_with_image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().setClipToOutline(true);
            }

        }

        ProgressBar progressBar =(ProgressBar)dialog.findViewById(R.id.progress_bar_custom_progress_dialog);
        TextView button = (TextView) dialog.findViewById(R.id.button_custom_progress_view);

        ImageView dialogImageView = (ImageView) dialog.findViewById(R.id.dialogImageView);
        // The image height is the screen height divided by 1.5, truncated: a 1920 px tall screen
        // gives 1280 px.
        dialogImageView.getLayoutParams().height=(int)(height/1.5);
        // A null or empty URL skips Picasso and leaves the image view as the layout defines it.
        if (imageUrl!= null && !imageUrl.equals(""))
            Picasso.with(mContext).load(imageUrl).into(dialogImageView);

        ImageView closeBtn = (ImageView) dialog.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        progressBar.setVisibility(View.GONE);

        // The button is hidden, so the close icon is the visible way to dismiss this variant.
        button.setVisibility(View.GONE);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    public boolean isShowing(){

        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog(){
        // Dismisses only while showing, so a second call, or a call before any show method, does
        // nothing.
        if (dialog.isShowing()){
            dialog.dismiss();
        }

    }
}
