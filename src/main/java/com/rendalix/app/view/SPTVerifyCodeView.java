/*
 * Shows a five-digit code, one digit per text view, and a refresh image that draws a new code.
 * init clears the digits, wires the refresh click to doGenerateVerifyCode and clicks it once, so a
 * fresh view already holds a code. getVerifyCode joins the five shown digits so callers can
 * compare them with what the user typed.
 */
package com.rendalix.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;

import com.rendalix.app.R;

import java.util.Random;

public class SPTVerifyCodeView extends LinearLayoutCompat {

  private SPTTextView  mTextViewNumeric1;
  private SPTTextView  mTextViewNumeric2;
  private SPTTextView  mTextViewNumeric3;
  private SPTTextView  mTextViewNumeric4;
  private SPTTextView  mTextViewNumeric5;
  private SPTImageView mImageViewRefresh;

  public SPTVerifyCodeView(Context context) {
    super(context);
    init(context, null);
  }

  public SPTVerifyCodeView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SPTVerifyCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    inflate(context, R.layout.view_verify_code, this);

    mTextViewNumeric1 = findViewById(R.id.view_verify_code_numeric1);
    // Each digit is cleared at once, though the performClick at the end of init fills it right
    // away.
    mTextViewNumeric1.setText("");
    mTextViewNumeric2 = findViewById(R.id.view_verify_code_numeric2);
    mTextViewNumeric2.setText("");
    mTextViewNumeric3 = findViewById(R.id.view_verify_code_numeric3);
    mTextViewNumeric3.setText("");
    mTextViewNumeric4 = findViewById(R.id.view_verify_code_numeric4);
    mTextViewNumeric4.setText("");
    mTextViewNumeric5 = findViewById(R.id.view_verify_code_numeric5);
    mTextViewNumeric5.setText("");

    mImageViewRefresh = findViewById(R.id.view_verify_code_refresh);
    mImageViewRefresh.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        doGenerateVerifyCode();
      }
    });

    // Calls doGenerateVerifyCode through the click listener.
    mImageViewRefresh.performClick();
  }

  public void doGenerateVerifyCode() {
    // A new Random each call; nextInt(10) gives one digit from 0 to 9, and digits may repeat.
    Random random = new Random();
    mTextViewNumeric1.setText(String.valueOf(random.nextInt(10)));
    mTextViewNumeric2.setText(String.valueOf(random.nextInt(10)));
    mTextViewNumeric3.setText(String.valueOf(random.nextInt(10)));
    mTextViewNumeric4.setText(String.valueOf(random.nextInt(10)));
    mTextViewNumeric5.setText(String.valueOf(random.nextInt(10)));
  }

  public String getVerifyCode() {
    // With the digits 3, 0, 7, 1, 9 shown, this returns "30719".
    return mTextViewNumeric1.getText().toString().trim() +
            mTextViewNumeric2.getText().toString().trim() +
            mTextViewNumeric3.getText().toString().trim() +
            mTextViewNumeric4.getText().toString().trim() +
            mTextViewNumeric5.getText();
  }
}
