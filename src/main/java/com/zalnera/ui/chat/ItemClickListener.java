/*
 * Forwards a tap on a chat row to the adapter's listener as onMessageClick, with the message the
 * row was bound to. Nothing happens when no listener is set.
 */
package com.zalnera.ui.chat;

import android.view.View;

import com.zalnera.ZLChatEntity;

final class ItemClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final ZLChatEntity entity;

    ItemClickListener(ChatAdapter adapter, ZLChatEntity zlChatEntity) {
        this.adapter = adapter;
        this.entity = zlChatEntity;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onMessageClick(entity, view);
        }
    }


}
