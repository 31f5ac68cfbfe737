/*
 * Builder gathers the settings through chainable setters. build hands the builder to the private
 * constructor. The constructor converts dp sizes to pixels, makes a GradientDrawable background,
 * and sets it on a new TextView that becomes the Toast's view. Each StyleableToast makes its Toast
 * once, and show can be called on it again.
 */
package com.melbedex.dine.customViews.stylableToast;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A Toast whose view is a TextView in the given text colour and typeface, on a rounded background
 * of the given colour outlined in the text colour. Made through {@link Builder}.
 */
public class StyleableToast {

    private final Toast toast;

    private StyleableToast(Builder builder) {
        Context context = builder.context;
        // Corner radius, stroke and padding are in dp and are multiplied by this density to get
        // pixels.
        float density = context.getResources().getDisplayMetrics().density;

        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(24 * density);
        // The outline is drawn in the text colour. A stroke of 2dp at density 1.5 becomes
        // round(3.0) = 3px.
        background.setStroke(Math.round(builder.strokeWidth * density), builder.textColor);

        TextView textView = new TextView(context);
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        // With no typeface set, the TextView keeps its default font.
        if (builder.typeface != null) {
            textView.setTypeface(builder.typeface);
        }
        textView.setBackground(background);
        // Padding is 16dp left and right and 10dp top and bottom, each rounded to whole pixels.
        textView.setPadding(Math.round(16 * density), Math.round(10 * density), Math.round(16 * density), Math.round(10 * density));

        toast = new Toast(context);
        toast.setDuration(builder.duration);
        toast.setView(textView);
    }

    public void show() {
        toast.show();
    }

    /**
     * Collects the toast's duration (Toast.LENGTH_SHORT or LENGTH_LONG), text, colours, stroke
     * width in dp and typeface.
     */
    public static class Builder {
        private final Context context;
        /**
         * LENGTH_SHORT is used unless duration is called.
         */
        private int duration = Toast.LENGTH_SHORT;
        private String text = "";
        /**
         * Both colours default to 0, which as ARGB is fully transparent, so a caller should set
         * them.
         */
        private int textColor;
        /**
         * In dp; the constructor converts it to pixels.
         */
        private int strokeWidth;
        private Typeface typeface;
        private int backgroundColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder strokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public StyleableToast build() {
            return new StyleableToast(this);
        }
    }
}
