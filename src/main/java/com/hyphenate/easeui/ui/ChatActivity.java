package com.hyphenate.easeui.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hyphenate.easeui.R;

/**
 * Opened through the route /easeui/chat. Hosts ChatFragment and hands it the extras of the route
 * as its arguments: userId (the peer), type, data, text and imgs.
 */
@Route(path = "/easeui/chat")
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_chat);
        // After a restore the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }
}
