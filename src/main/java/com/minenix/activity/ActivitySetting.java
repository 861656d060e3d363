/*
 * Settings screen whose rows, dispatched through one click handler, change the font color and size
 * that the detail screen reads back through AppPreferences. The color row opens a color picker
 * seeded with the accent color, and the size row opens a seek bar dialog. Both store their result
 * only on OK, and each store also clears the reset flag so the values take effect. The reset row
 * writes default values with the flag set and shows a message, while the alignment and style rows
 * only log.
 */
package com.minenix.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.minenix.R;
import com.minenix.prefs.AppPreferences;
import com.minenix.textview.TextviewMedium;
import com.minenix.utils.AppLog;
import com.minenix.utils.AppUtils;
import com.minenix.utils.FontSizeLimits;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ActivitySetting extends AppCompatActivity implements View.OnClickListener {

    AppPreferences prefs;
    LinearLayout sizeLayout, styleLayout, alignmentLayout, colorLayout, resetLayout;
    int selectedSize = 0;
    private Context context;
    private int accentColor;

    /**
     * Must run before any click, since the dialogs and the picker use the context and prefs set
     * here; onCreate calls it after the toolbar is set up.
     */
    private void initViews() {
        context = this;
        prefs = new AppPreferences(context);
        selectedSize = prefs.getFontSize();
        sizeLayout = findViewById(R.id.ll_size);
        styleLayout = findViewById(R.id.ll_style);
        alignmentLayout = findViewById(R.id.ll_alignment);
        colorLayout = findViewById(R.id.ll_color);
        resetLayout = findViewById(R.id.ll_reset);
        sizeLayout.setOnClickListener(this);
        styleLayout.setOnClickListener(this);
        alignmentLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);
        resetLayout.setOnClickListener(this);
        TextView tvColor = findViewById(R.id.tv_color);
        accentColor = ContextCompat.getColor(context, R.color.colorAccent);
    }

    /**
     * Cancel stores nothing; OK saves the picked color through setFontColor, which commits it
     * together with the reset flag set to false.
     */
    private void openColorPicker(boolean supportsAlpha) {
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(context, accentColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                prefs.setFontColor(color);
            }

        });
        ambilWarnaDialog.show();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextviewMedium toolbarTitleDetail = toolbar.findViewById(R.id.toolbar_title_detail);
        setSupportActionBar(toolbar);
        toolbarTitleDetail.setText(getResources().getString(R.string.str_settings));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * The dialog cannot be closed by back or an outside touch, so it closes only through OK, which
     * always stores the current selectedSize. The bar runs from 0 to maxSize, and the label shows
     * the progress over that maximum.
     */
    public void showFontSizeDialog() {
        final Dialog dialog = new Dialog(context);
        // The bar opens at the stored size, so OK without a move keeps it, also after a reset.
        selectedSize = prefs.getFontSize();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_font_selection);
        Button button = dialog.findViewById(R.id.btn_ok);
        final TextView textView = dialog.findViewById(R.id.txt_progress);
        final SeekBar seekBar = dialog.findViewById(R.id.seekBar_font);
        seekBar.setPressed(true);
        seekBar.setMax(FontSizeLimits.maxSize);

        textView.setText(prefs.getFontSize() + " / " + FontSizeLimits.maxSize);
        seekBar.setProgress(prefs.getFontSize());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Tracks every change, including programmatic ones, so OK saves whatever value the
                // bar last showed.
                ActivitySetting.this.selectedSize = progress;
                textView.setText(ActivitySetting.this.selectedSize + " / " + FontSizeLimits.maxSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Releasing the thumb below minSize snaps it to minSize; because setProgress changes
            // the value, onProgressChanged fires again, so selectedSize and the label follow the
            // snapped value.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Do not allow a size below the minimum
                if (seekBar.getProgress() < FontSizeLimits.minSize) {
                    seekBar.setProgress(FontSizeLimits.minSize);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the dialog has been dismissed, a repeated tap stores nothing.
                if (dialog != null && dialog.isShowing()) {
                    ActivitySetting.this.prefs.setFontSize(ActivitySetting.this.selectedSize);
                    dialog.dismiss();
                    dialog.cancel();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ll_color:
                AppLog.info("info", "ll_color click");
                openColorPicker(false);
                return;
            case R.id.ll_size:
                AppLog.info("info", "ll_size click");
                showFontSizeDialog();
                return;
            case R.id.ll_reset:
                // Passing true marks the stored values as reset, so the detail screen falls back
                // to the theme color and the layout size until a new color or size is saved.
                prefs.resetAll(true);
                AppUtils.showMessage(this, getResources().getString(R.string.reset_message));
                return;
            // These two rows only log; the style case is last, so it needs no return.
            case R.id.ll_alignment:
                AppLog.info("info", "ll_alignment click");
                return;
            case R.id.ll_style:
                AppLog.info("info", "ll_style click");
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setTheme(R.style.AppThemeBlue);
        setContentView(R.layout.activity_setting);
        setupToolbar();
        initViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The toolbar's up arrow closes the screen the same way back does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
