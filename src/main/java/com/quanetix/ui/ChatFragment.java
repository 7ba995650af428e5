package com.quanetix.ui;

public class ChatFragment extends EaseChatFragment {
    // [skeleton: chat]
}
