/*
 * Shows a button that, when tapped, clears its text, shows a tinted progress indicator and tells a
 * listener. Further taps are blocked until reset restores the click handler, text and hidden
 * indicator. The text comes from a styled attribute read in init.
 */
package com.calvorio.fashion.views.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calvorio.fashion.R;

public class ProgressButton extends RelativeLayout {
    private ProgressButtonListener listener;
    private Button button;
    private View progressIndicator;
    private String buttonText;
    private View.OnClickListener buttonClickListener;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public ProgressButton(Context context) {
        super(context);

        init(null);
    }

    public void init(AttributeSet attrs) {
        // The layout must be inflated first, because the indicator and button are looked up in it.
        inflate(getContext(), R.layout.view_progress_btn, this);
        buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        };
        progressIndicator = configureProgressIndicator();
        button = configureButton(buttonClickListener);
        // Kept so reset can restore the text after a click clears it.
        buttonText = "";
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressButton, 0, 0);

        try {
            // index 0: button text attribute
            buttonText = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }

        setButtonText(buttonText);
    }

    private View configureProgressIndicator() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_indicator);
        // INVISIBLE keeps the indicator's layout space while hidden; its spinner is tinted with
        // the brand color.
        progressBar.setVisibility(INVISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.snap_brand), PorterDuff.Mode.SRC_ATOP);
        return progressBar;
    }

    private Button configureButton(OnClickListener clickListener) {
        Button button = (Button) findViewById(R.id.progress_btn);
        button.setOnClickListener(clickListener);
        return button;
    }

    private void handleClick() {
        // Removing the handler blocks repeat taps while loading, until reset puts it back.
        button.setOnClickListener(null);
        setButtonText("");
        progressIndicator.setVisibility(VISIBLE);
        // setProgressButtonListener must be called before the first tap.
        listener.onButtonClicked();
    }

    private void setButtonText(String text) {
        button.setText(text);
    }

    public void setProgressButtonListener(ProgressButtonListener listener) {
        this.listener = listener;
    }

    public void reset() {
        button.setOnClickListener(buttonClickListener);
        setButtonText(buttonText);
        progressIndicator.setVisibility(INVISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
        // Moves the indicator to the end of the child order so it draws over the button.
        progressIndicator.bringToFront();
    }

    public interface ProgressButtonListener {
        void onButtonClicked();

    }
}
