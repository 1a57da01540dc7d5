/*
 * Handles a long press on a received text. It sets the adapter's menuOpen flag, so the next
 * question tap is dropped, and opens the shared copy/resend menu for this message. Returning true
 * consumes the long press.
 */
package com.zalnera.ui.chat;

import android.view.View;

import com.zalnera.ZLChatEntity;

final class LeftTextLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;
    final ZLChatEntity entity;

    LeftTextLongClickListener(ChatAdapter adapter, ZLChatEntity zlChatEntity) {
        this.adapter = adapter;
        this.entity = zlChatEntity;
    }

    @Override
    public final boolean onLongClick(View view) {
        adapter.menuOpen = true;
        // 显示弹出列表
        ChatAdapter.showPopupMenu(adapter, view, entity);
        return true;
    }
}
