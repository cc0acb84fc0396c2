/*
 * Shows the check-in summary in a dialog: total days, progress through a seven-day week, buttons
 * to close it or turn off the reminder, and an optional link to an activity page. After onCreate
 * binds the views, setupViews fills them from the SignBean. It also starts a Timer whose ticks go
 * to animHandler, which steps an eight-frame loop of a card animation and five images. onStop ends
 * the card animation and cancels the timer.
 */
package com.renleria.vgtime.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVAnalytics;
import com.renleria.vgtime.base.BaseApplication;
import com.renleria.vgtime.bean.users.SignBean;
import com.renleria.vgtime.util.StringUtils;
import com.renleria.vgtime.util.UIHelper;

import dxt.duke.union.R;

import java.util.Timer;
import java.util.TimerTask;

public class SignDialog extends Dialog {

    private Context context;
    /**
     * setupViews reads this without a null check, and only the three-argument constructor sets it.
     */
    private SignBean signBean;

    private Timer animationTimer;
    /**
     * Tick counter for the animation loop. Only its value modulo 8 picks a frame, and counting
     * starts at frame 1.
     */
    private int frameCount = 1;

    @BindView(R.id.iv_animation1)
    ImageView iv_animation1;
    @BindView(R.id.iv_animation2)
    ImageView iv_animation2;
    @BindView(R.id.iv_animation3)
    ImageView iv_animation3;
    @BindView(R.id.iv_animation4)
    ImageView iv_animation4;
    @BindView(R.id.iv_animation5)
    ImageView iv_animation5;
    @BindView(R.id.iv_card)
    ImageView iv_card;

    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_dialog_sign_week)
    TextView tv_week;
    @BindView(R.id.pb_dialog_sign_week)
    ProgressBar pb_dialog_sign_week;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_no_remind)
    TextView tv_no_remind;
    @BindView(R.id.rl_detail)
    RelativeLayout rl_detail;

    public SignDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SignDialog(Context context, int themeResId, SignBean bean) {
        super(context, themeResId);
        this.context = context;
        this.signBean = bean;
    }

    protected SignDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign);
        // Binding has to happen before setupViews, which uses every bound view.
        ButterKnife.bind(this);
        setCancelable(true);
        // Back press still closes the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
        setupViews();
    }

    private void setupViews() {
        startTimer();
        // 设置进度条的用户进度
        tv_day.setText(String.valueOf(signBean.getTotalCount()));
        // The week count is shown over a fixed 7, which matches the progress bar maximum set
        // below. For example, a count of 3 shows 3/7 and fills three sevenths of the bar.
        tv_week.setText(signBean.getSignCount() + "/7");

        pb_dialog_sign_week.setProgressDrawable(BaseApplication.getPrefBoolean("KEY_IS_DAYMODE", true) ?
                context.getResources().getDrawable(R.drawable.draw_sign_progressbar_bg) :
                context.getResources().getDrawable(R.drawable.draw_sign_progressbar_bg_night));
        pb_dialog_sign_week.setMax(7);
        pb_dialog_sign_week.setProgress(signBean.getSignCount());

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_no_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike tv_confirm, this also stores KEY_CHECKIN_REMIND_ENABLE as false before
                // closing.
                BaseApplication.putPrefBoolean("KEY_CHECKIN_REMIND_ENABLE", false);
                dismiss();
            }
        });

        // The detail row shows only when this config key returns a non-empty URL. The same value,
        // captured as final, is the page opened when the row is tapped.
        final String url = AVAnalytics.getConfigParams(context, "vgt.checkIn.activity.url");
        if (!StringUtils.isEmpty(url)) {
            rl_detail.setVisibility(View.VISIBLE);
        } else {
            rl_detail.setVisibility(View.GONE);
        }

        rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebviewActivity(context, url, "签到抽奖活动");
                dismiss();
            }
        });
    }

    private void cancelTimer() {
        if (this.animationTimer != null) {
            this.animationTimer.cancel();
            this.animationTimer = null;
        }
    }

    private void startTimer() {
        this.animationTimer = new Timer();
        // Ticks start after 400 ms and repeat every 400 ms on the Timer's own thread. Each tick
        // therefore only posts a message, and animHandler does the view changes.
        animationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                animHandler.sendMessage(message);
            }
        }, 400, 400);
    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that created the
     * dialog.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int msgId = msg.what;
            switch (msgId) {
                case 1:
                    // One loop is eight ticks, 3.2 s. Tick 1 restarts the card animation, 2 waits,
                    // 3 to 7 reveal images 1 to 5 in turn, and 0 hides all five. For example,
                    // frameCount 9 gives 9 % 8 = 1, so the card animates again.
                    if (frameCount % 8 == 0) {
                        iv_animation1.setVisibility(View.INVISIBLE);
                        iv_animation2.setVisibility(View.INVISIBLE);
                        iv_animation3.setVisibility(View.INVISIBLE);
                        iv_animation4.setVisibility(View.INVISIBLE);
                        iv_animation5.setVisibility(View.INVISIBLE);
                    } else if (frameCount % 8 == 1) {
                        startCardAnimation();
                    } else if (frameCount % 8 == 2) {
                        // nothing changes on this frame
                    } else if (frameCount % 8 == 3) {
                        iv_animation1.setVisibility(View.VISIBLE);

                    } else if (frameCount % 8 == 4) {
                        iv_animation2.setVisibility(View.VISIBLE);

                    } else if (frameCount % 8 == 5) {
                        iv_animation3.setVisibility(View.VISIBLE);

                    } else if (frameCount % 8 == 6) {
                        iv_animation4.setVisibility(View.VISIBLE);

                    } else if (frameCount % 8 == 7) {
                        iv_animation5.setVisibility(View.VISIBLE);
                    }
                    frameCount++;
                    break;
                default:
                    break;
            }
        }
    };

    public void startCardAnimation() {
        // The animation is reloaded with a linear interpolator each time frame 1 comes round, so
        // the card moves at a constant rate on every loop.
        Animation operatingAnim = AnimationUtils.loadAnimation(this.context, R.anim.sign_card_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        iv_card.startAnimation(operatingAnim);
    }

    public void stopCardAnimation() {
        iv_card.clearAnimation();
    }

    @Override
    public void onStop() {
        // Stopping both here keeps timer ticks from reaching the views after the dialog stops.
        super.onStop();
        stopCardAnimation();
        cancelTimer();
    }
}
