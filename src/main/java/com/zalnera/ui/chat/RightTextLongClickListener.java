/*
 * Handles a long press on a sent text in the same way as the received-text listener. It sets
 * menuOpen and opens the shared copy/resend menu for this message, and returning true consumes the
 * long press.
 */
package com.zalnera.ui.chat;

import android.view.View;

import com.zalnera.ZLChatEntity;

final class RightTextLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;
    final ZLChatEntity entity;

    RightTextLongClickListener(ChatAdapter adapter, ZLChatEntity zlChatEntity) {
        this.adapter = adapter;
        this.entity = zlChatEntity;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.menuOpen = true;
        ChatAdapter.showPopupMenu(this.adapter, view, this.entity);
        return true;
    }
}
