package com.selbetor.luckymom.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts a "get code" button down: while it runs the button is disabled and shows the seconds
 * left; at the end its own text comes back and it is enabled again.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final Button button;
    private final CharSequence text;

    public CountDownTimerUtils(Context context, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText("重新获取(" + (millisUntilFinished + 999) / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
