/*
 * Holds a text box and a send button. A click passes the current text to the host activity when
 * that activity implements ChatSendListener, then resets the hint. The host empties the box by
 * calling clearInput.
 */
package com.renleria.vgtime.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import listener.ChatSendListener;

import com.renleria.vgtime.base.fragment.BaseFragment;

import dxt.duke.union.R;

/**
 * 输入框
 */
public class ChatFragment extends BaseFragment {

    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.tv_send)
    TextView tv_send;
    private ChatSendListener sendListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initView(View view) {
        // If the activity does not implement ChatSendListener, sendListener stays null and a click
        // only resets the hint.
        if (getActivity() instanceof ChatSendListener) {
            sendListener = (ChatSendListener) getActivity();
        }
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    sendListener.onTextEdited(et_input.getText());
                }
                et_input.setHint("说点什么吧");
            }
        });
    }

    @Override
    protected void loadData() {

    }

    public void clearInput() {
        et_input.setText(null);
    }
}
