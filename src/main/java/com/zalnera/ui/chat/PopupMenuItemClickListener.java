/*
 * Handles a choice in the long-press menu. The shared popup is closed first if it is showing.
 * Position 0 copies the message content to the clipboard and shows a toast, using the adapter's
 * context, which must be set. Position 1 passes the message to the listener's onResend. The menu
 * holds only these two items, so any other position does nothing.
 */
package com.zalnera.ui.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alnoro.popupwindowlist.PopupListHelper;
import com.zalnera.ZLChatEntity;

final class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ChatAdapter adapter;
    final ZLChatEntity entity;

    PopupMenuItemClickListener(ChatAdapter adapter, ZLChatEntity zlChatEntity) {
        this.adapter = adapter;
        this.entity = zlChatEntity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PopupListHelper popupListHelper = this.adapter.popupMenu;
        if (popupListHelper.popupWindow != null && popupListHelper.popupWindow.isShowing()) {
            popupListHelper.popupWindow.dismiss();
        }

        // Positions match the item order built in showPopupMenu: 0 is copy and 1 is resend.
        switch (position) {
            case 0:
                ClipboardManager clipboardManager = (ClipboardManager) this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", this.entity.content);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(this.adapter.context, "已复制", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (this.adapter.listener != null) {
                    this.adapter.listener.onResend(this.entity);
                }
                break;
        }
    }
}
