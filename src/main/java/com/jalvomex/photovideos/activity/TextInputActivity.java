/*
 * Small editor screen for a text sticker. It pre-fills the field from the incoming intent extra.
 * Done sends the typed text back under the same extra with RESULT_OK, and both buttons close the
 * screen.
 */
package com.jalvomex.photovideos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.jalvomex.photovideos.R;

/**
 * Types the words of a text sticker: starts with the current words (EXTRA_CURRENT_TEXT_STICKER)
 * and returns the new ones under the same key.
 */
public class TextInputActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * One key is used both for the incoming text and for the returned text, so callers read the
     * result back under it.
     */
    public static final String EXTRA_CURRENT_TEXT_STICKER = "EXTRA_CURRENT_TEXT_STICKER";

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_input);
        input = (EditText) findViewById(R.id.edt_text_input);
        String text = getIntent().getStringExtra(EXTRA_CURRENT_TEXT_STICKER);
        // With no extra the field starts empty. Otherwise the cursor is placed after the last
        // character, so typing continues the current words.
        if (text != null) {
            input.setText(text);
            input.setSelection(text.length());
        }
        findViewById(R.id.btn_text_input_done).setOnClickListener(this);
        findViewById(R.id.btn_text_input_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel sets no result, so the caller receives RESULT_CANCELED with no data.
        if (view.getId() == R.id.btn_text_input_done) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CURRENT_TEXT_STICKER, input.getText().toString()));
        }
        finish();
    }
}
