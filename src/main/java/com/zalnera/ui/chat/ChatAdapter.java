/*
 * Renders the chat list. Received messages go in a left bubble and sent ones in a right bubble,
 * each as text or as a voice item. A received text carrying relatedKnowledge or maybeHits JSON is
 * built from small HTML fragments that use a custom size tag. HtmlTagHandler turns that tag into
 * color, size and clickable-question spans, and a tap on a question goes to
 * listener.onQuestionClick. A long press on text sets menuOpen and opens a shared copy/resend
 * popup through showPopupMenu. The next question tap reads menuOpen and resets it, so the two
 * kinds of touch share that flag.
 */
package com.zalnera.ui.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnera.R;
import com.alnoro.popupwindowlist.PopupListHelper;
import com.zalnera.ZLChatEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

public final class ChatAdapter extends RecyclerView.Adapter {
    /**
     * Created on the first long press from the anchor's context, then kept and reused for every
     * later menu.
     */
    PopupListHelper popupMenu;
    public List<ZLChatEntity> messages = new ArrayList<>();
    /**
     * Must be set before any received text with questions is bound, because HtmlTagHandler reads
     * display density from it. The popup's copy action also uses it for the clipboard and the
     * toast.
     */
    public Context context = null;
    public OnChatClickListener listener = null;
    /**
     * Set to true by both long-press listeners and reset to false by the next
     * QuestionClickSpan.onClick. While it is true, that click is not forwarded to the listener.
     */
    boolean menuOpen;

    /**
     * 渲染内容 <size size="24" color="#FF6600" click="1">三亚旅游攻略</size> <br/>
     */
    public final class HtmlTagHandler implements Html.TagHandler {
        /**
         * Html.fromHtml calls this for tags it does not know itself, and only tagName is handled
         * here. On the opening tag it records where the tag's text starts in the output; on the
         * closing tag it applies color, size and click spans to the text in between. Attributes
         * are read by reflection, because Html.TagHandler does not pass them in.
         */
        @Override
        public final void handleTag(boolean opening, String tag,
                                    Editable editable, XMLReader xmlReader) {
            if (tag.equalsIgnoreCase(tagName)) { // 判断是否是想要处理的标签
                try {
                    // The attributes are reached through the reader's fields theNewElement, then
                    // theAtts, then data and length. The data array holds five slots per
                    // attribute, and the code takes slot 1 as the name and slot 4 as the value. If
                    // any field is missing, the exception is ignored and the map keeps whatever it
                    // already held.
                    Field elementField = xmlReader.getClass().getDeclaredField(
                            "theNewElement");
                    elementField.setAccessible(true);

                    Object element = elementField.get(xmlReader);
                    Field attsField = element.getClass().getDeclaredField(
                            "theAtts");
                    attsField.setAccessible(true);

                    Object atts = attsField.get(element);
                    Field dataField = atts.getClass().getDeclaredField("data");
                    dataField.setAccessible(true);

                    String[] data = (String[]) dataField.get(atts);
                    Field lengthField = atts.getClass().getDeclaredField(
                            "length");
                    lengthField.setAccessible(true);

                    int len = (Integer) lengthField.get(atts);

                    // 保存所有的属性
                    for (int i = 0; i < len; i++) {
                        attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
                    }
                } catch (Exception e) {
                }

                // Html reports each tag at the current end of the Editable, so the length at the
                // opening and closing tags brackets exactly the text inside.
                if (opening) {
                    // 开始标签
                    startOffset = editable.length(); // 读取起始下标
                } else {
                    endOffset = editable.length(); // 读取结束下标
                    String color = attributes.get("color");
                    String size = attributes.get("size");
                    String click = attributes.get("click");
                    // 确定要设置span下标是从start到end的范围内
                    Resources resources = context.getResources();
                    final float scale = resources.getDisplayMetrics().density;
                    // The size attribute is in dp and is turned into pixels with rounding. For
                    // example, size 16 at density 3.0 gives 16 × 3 + 0.5 = 48.5, which becomes 48
                    // px. This parse runs before the isEmpty check, so every handled tag must
                    // carry a numeric size.
                    int sizePx = (int) (Integer.parseInt(size) * scale + 0.5f);

                    if (!TextUtils.isEmpty(color)) {
                        editable.setSpan(new ForegroundColorSpan(Color
                                .parseColor(color)), startOffset, endOffset,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!TextUtils.isEmpty(size)) {
                        editable.setSpan(new AbsoluteSizeSpan(sizePx),
                                startOffset, endOffset,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Only click="1" makes the text clickable. The text inside the tag is stored
                    // in the span and later passed to onQuestionClick as the question.
                    if (!TextUtils.isEmpty(click) && click.equals("1")) {
                        String questionText = editable.toString().substring(
                                startOffset, endOffset);
                        editable.setSpan(new QuestionClickSpan(context,
                                questionText), startOffset, endOffset,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

        }

        /**
         * Compared ignoring case in handleTag.
         */
        private String tagName; // 处理器处理的标签名

        /**
         * Only one start position is kept at a time, so tags of this name must not be nested
         * inside each other.
         */
        private int startOffset = 0;
        private int endOffset = 0;

        public HtmlTagHandler(String tagName) {
            this.tagName = tagName;
        }

        /**
         * Not cleared between tags. Within one handler, a later tag keeps any key from an earlier
         * tag that it does not set itself.
         */
        final HashMap<String, String> attributes = new HashMap<>();

        final class QuestionClickSpan extends ClickableSpan {
            private Context context;
            private String text;

            public QuestionClickSpan(Context context, String text) {
                this.context = context;
                this.text = text;
            }

            /**
             * If a long press has set menuOpen, this click is dropped instead of forwarded. The
             * flag is cleared either way, so at most one click is suppressed per long press.
             */
            @Override
            public final void onClick(View widget) {
                Log.d("tag", "点击2:" + text);
                if (!menuOpen && listener != null) {
                    listener.onQuestionClick(text);
                }
                menuOpen = false;


            }

            /**
             * The default link styling is applied first, and then its color is replaced with the
             * fixed blue #007AFF.
             */
            @Override
            public final void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                Log.d("tag", "点击1");
                ds.setColor(Color.parseColor("#007AFF"));
            }

        }

    }

    /**
     * 去除点击之后显示下划线
     */
    public final class NoUnderlineSpan extends UnderlineSpan {

        /**
         * Turns off the underline flag on the paint wherever this span is drawn. removeUnderLine
         * lays it over a whole message.
         */
        @Override
        public final void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

    }

    /**
     * 通过taskId更新发送状态
     *
     * @param taskId
     * @param result 0:成功 其他:失败
     * @return 被更新的消息实体
     */
    public final ZLChatEntity updateSendState(int taskId, int result) {
        // Only the first message whose taskId matches is updated: result 0 maps to state 0 and
        // anything else to 2. onBindViewHolder draws state 2 as the error icon. The method returns
        // null when no message matches.
        ZLChatEntity entity = null;
        for (ZLChatEntity zlChatEntity : messages) {
            if (taskId == zlChatEntity.taskId) {
                entity = zlChatEntity;
                entity.sendState = result == 0 ? 0 : 2;
                this.notifyDataSetChanged();
                break;
            }
        }
        return entity;
    }

    /**
     * 添加消息到消息列表尾部
     *
     * @param entity 消息实体
     * @return 修改后的消息列表
     */
    public final List appendMessage(ZLChatEntity entity) {
        // Returns the adapter's own list rather than a copy, or null with nothing added when
        // entity is null.
        if (entity != null) {
            messages.add(entity);
            this.notifyDataSetChanged();
            return messages;
        }
        return null;
    }

    /**
     * The adapter keeps the caller's list object itself. A null argument is ignored, so the
     * previous list stays.
     */
    public final void setMessages(List<ZLChatEntity> messages) {
        if (messages != null) {
            this.messages = messages;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every row is created by onCreateViewHolder as a ChatViewHolder, so this cast holds for
        // every position.
        ChatViewHolder vh = (ChatViewHolder) holder;
        ZLChatEntity entity = messages.get(position);


        // The listener is rebuilt on each bind so that a recycled row reports its current entity.
        vh.itemView.setOnClickListener(new ItemClickListener(this, entity));
        // 自己发出的消息在右边，别人发过来的消息在左边
        if (!entity.isSendOut) {
            vh.leftBubble.setVisibility(View.VISIBLE);
            vh.rightBubble.setVisibility(View.GONE);

            if (entity.msgType == ZLChatEntity.TYPE_TEXT) {// 文本消息

                SpannableStringBuilder spannableString = new SpannableStringBuilder();

                // maybeHits takes priority over relatedKnowledge. With maybeHits, only a grey
                // prompt precedes the questions. With relatedKnowledge, the message content comes
                // first, then a prompt. Both are parsed below as a JSON array of objects, each
                // with a question field.
                if ((entity.relatedKnowledge != null && entity.relatedKnowledge.length() > 0)
                        || (entity.maybeHits != null && entity.maybeHits.length() > 0)) {
                    String questionText = entity.relatedKnowledge;
                    if (entity.maybeHits != null && entity.maybeHits.length() > 0) {
                        questionText = entity.maybeHits;

                        spannableString.append(Html.fromHtml(
                                "<body><size size=" + 16 + " color='" + "#555555"
                                        + "' >" + "您想问的是:" + "</size></body>", null,
                                new HtmlTagHandler("size"))); // body标签，因为返回的html标签中即是上面的样式，又是超链接样式；
                    } else {
                        // The content is HTML-encoded so that its own angle brackets show as text.
                        // The size 1 fragment between the line breaks makes a thin spacer line.
                        String bodyText = String
                                .format("<body><size size=17>%s</size></body>" + "<br/><size size=1>  </size><br/>", TextUtils.htmlEncode(String.valueOf(entity.content)));
                        String endText = "<size size=16 color='" + "#555555"
                                + "' >" + "您是不是还想问:" + "</size></body>";
                        spannableString.append(Html.fromHtml(bodyText + endText, null,
                                new HtmlTagHandler("size")));
                    }

                    // 下面的body标签只能容纳含超链接的标签或者span标签的解析。
                    try {
                        // Each array item adds a blue number line and then a clickable blue
                        // question. For example, two items give "1，", question one, "2，", question
                        // two. If the JSON fails to parse or an item has no question field, the
                        // catch shows the plain content instead, without the prompt.
                        JSONArray jsonArray = new JSONArray(questionText);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String question = jsonObject.getString("question");

                            String before = "<br/><size size=1>  </size><br/><body><size color='" + "#007AFF" + "' size=" + 16 + ">";
                            String num = String.format("%s，", i + 1);

                            String end = "</size></body>";
                            spannableString.append(Html.fromHtml(before + num + end, null, new HtmlTagHandler("size")));

                            String questionHtml = String.format("<body><size color='" + "#007AFF" + "' size=" + 16 + " click='1'>%s</size></body>", TextUtils.htmlEncode(question));

                            spannableString.append(Html.fromHtml(questionHtml, null, new HtmlTagHandler("size")));

                        }

                        vh.leftText.setText(spannableString);
                        // Clicks on ClickableSpan reach onClick only through a movement method
                        // such as LinkMovementMethod.
                        vh.leftText.setMovementMethod(LinkMovementMethod.getInstance()); // 如果不进行该设置点击无效
                        removeUnderLine(vh.leftText); // 去除点击之后的下划线

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (entity.content != null) {
                            vh.leftText.setText(entity.content);
                        }

                    }
                } else {
                    if (entity.content != null) {

                        vh.leftText.setText(entity.content);
                    }
                }
                // A long press opens the copy/resend menu and sets menuOpen, which swallows the
                // next question tap.
                vh.leftText
                        .setOnLongClickListener(new LeftTextLongClickListener(this, entity));
                vh.leftText.setVisibility(View.VISIBLE);
                vh.leftVoiceBubble.setVisibility(View.GONE);
            } else if (entity.msgType == ZLChatEntity.TYPE_VOICE) {// 语音消息
                vh.leftText.setVisibility(View.GONE);
                vh.leftVoiceBubble.setVisibility(View.VISIBLE);
                // The voice length is shown as the capacity value followed by a double quote mark.
                vh.leftVoiceTime.setText(entity.capacity + "\"");
            }
            // Received messages never show send progress or status.
            vh.leftProgress.setVisibility(View.GONE);
            vh.leftStatus.setVisibility(View.GONE);
        } else {

            vh.leftBubble.setVisibility(View.GONE);
            vh.rightBubble.setVisibility(View.VISIBLE);
            if (entity.msgType == ZLChatEntity.TYPE_TEXT) {// 文本消息
                if (entity.content != null) {
                    vh.rightText.setText(entity.content);
                    vh.rightText.setOnLongClickListener(new RightTextLongClickListener(this, entity));
                }
                vh.rightText.setVisibility(View.VISIBLE);
                vh.rightVoiceBubble.setVisibility(View.GONE);
            } else if (entity.msgType == ZLChatEntity.TYPE_VOICE) {// 语音消息
                vh.rightText.setVisibility(View.GONE);
                vh.rightVoiceBubble.setVisibility(View.VISIBLE);
                vh.rightVoiceTime.setText(entity.capacity + "\"");
            }
            // sendState 1 shows the spinner, 0 shows nothing, and any other value, such as the 2
            // set by updateSendState on failure, shows the status icon.
            if (entity.sendState == 1) {
                vh.rightProgress.setVisibility(View.VISIBLE);
                vh.rightStatus.setVisibility(View.GONE);
            } else if (entity.sendState == 0) {
                vh.rightProgress.setVisibility(View.GONE);
                vh.rightStatus.setVisibility(View.GONE);
            } else {
                vh.rightProgress.setVisibility(View.GONE);
                vh.rightStatus.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Does nothing unless the TextView currently holds Spannable text. Otherwise it covers the
     * whole text with NoUnderlineSpan.
     */
    private void removeUnderLine(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            ((Spannable) textView.getText()).setSpan(new NoUnderlineSpan(), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 长按消息时弹出“复制/重发”菜单
     */
    static void showPopupMenu(ChatAdapter adapter, View anchor, ZLChatEntity entity) {
        // 含有超链接的消息长按暂不处理
        if (entity.maybeHits == null || entity.maybeHits.length() <= 0) {
            // The helper is shared by all rows and keeps the anchor from the latest press. Each
            // call rebuilds its ListView and PopupWindow, but width and height are kept.
            if (adapter.popupMenu == null) {
                adapter.popupMenu = new PopupListHelper(anchor.getContext());
            }
            adapter.popupMenu.anchorView = anchor;
            // 设置弹出菜单选项文本
            List<String> items = new ArrayList<String>();
            items.add("复制");
            items.add("重发");
            PopupListHelper popup = adapter.popupMenu;
            popup.items = items;
            popup.dismissOnClick = true;
            // The anchor and items were set just above, so the items check cannot fail here, and
            // the anchor check fails only for a null view.
            if (popup.anchorView == null) {
                throw new IllegalArgumentException("PopupWindow show location view can  not be null");
            }
            if (popup.items == null) {
                throw new IllegalArgumentException("please fill ListView Data");
            }
            // Any itemClickListener attached at this point is the one left by the previous long
            // press. It is replaced after the window is shown, further down.
            popup.listView = new ListView(popup.context);
            popup.listView.setBackgroundColor(ContextCompat.getColor(popup.context, android.R.color.white));
            popup.listView.setVerticalScrollBarEnabled(false);
            popup.listView.setDivider(null);
            popup.listView.setAdapter(new ArrayAdapter(popup.context, android.R.layout.simple_list_item_1, popup.items));
            if (popup.itemClickListener != null) {
                popup.listView.setOnItemClickListener(popup.itemClickListener);
            }
            // Both specs are size 0 with mode UNSPECIFIED, so getMeasuredHeight gives the list's
            // natural height, which the height estimate below uses.
            popup.listView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            // popup.width and popup.height are only computed while they are 0. The first long press
            // therefore fixes the size for every later one.
            if (popup.width == 0) {
                popup.width = popup.screenWidth / 3;
            }
            // 未指定高度时按条目数计算，最多为一半
            if (popup.height == 0) {
                // Example: 2 items and a measured height of 100 px give 200 px, capped at popup.screenHeight
                // / 2.
                popup.height = popup.items.size() * popup.listView.getMeasuredHeight();
                if (popup.height > popup.screenHeight / 2) {
                    popup.height = popup.screenHeight / 2;
                }
            }
            popup.popupWindow = new PopupWindow(popup.listView, popup.width, popup.height);
            if (popup.animationStyle != 0) {
                popup.popupWindow.setAnimationStyle(popup.animationStyle);
            }
            popup.popupWindow.setOutsideTouchable(true);
            popup.popupWindow.setFocusable(popup.dismissOnClick);
            // Gives the window a background drawable that holds no bitmap, so it has a background
            // without drawing anything.
            popup.popupWindow.setBackgroundDrawable(new BitmapDrawable(popup.context.getResources(), (Bitmap) null));
            // When no screen rectangle is available, nothing is shown, but the item listener below
            // is still replaced.
            Rect rect = PopupListHelper.getViewRectOnScreen(popup.anchorView);
            if (rect != null) {
                // 以锚点中心为基准，超过一半时向左/向上弹出
                int centerX = rect.left + popup.anchorView.getWidth() / 2;
                // Example: with popup.screenWidth = 1080 and an anchor centre at 700 (> 540), x = 700 −
                // popup.width, so the window sits to the left of the centre.
                int x = centerX > popup.screenWidth / 2 ? centerX - popup.width : centerX;
                int centerY = rect.top + popup.anchorView.getHeight() / 2;
                // This mirrors the x rule. For example, with screenHeight 1920 and an anchor
                // centre at 1500 (above 960), y is 1500 minus the popup height, so the menu opens
                // upward.
                int y = centerY > popup.screenHeight / 2 ? centerY - popup.height : centerY;
                // Gravity 0 means no gravity, so x and y are taken as offsets on the screen.
                popup.popupWindow.showAtLocation(popup.anchorView, 0, x, y);
            }
            // 设置条目点击接口
            // Replaces the listener from any earlier long press on the shared instance, so the
            // menu acts on this entity.
            popup.itemClickListener = new PopupMenuItemClickListener(adapter, entity);
            if (popup.listView != null) {
                popup.listView.setOnItemClickListener(popup.itemClickListener);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates both bubbles, and onBindViewHolder decides which one is visible.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat2, parent, false);
        return new ChatViewHolder(root);
    }

    /**
     * 消息列表项视图持有者
     *
     */
    public final class ChatViewHolder extends RecyclerView.ViewHolder {
        /**
         * The left views are used for received messages and the right views for sent ones. Within
         * each side, either the text view or the voice bubble is shown.
         */
        private RelativeLayout leftBubble;
        private TextView leftText;
        private ProgressBar leftProgress;
        private ImageView leftStatus;
        private RelativeLayout rightBubble;
        private TextView rightText;
        private ProgressBar rightProgress;
        private ImageView rightStatus;
        private RelativeLayout rightVoiceBubble;
        private TextView rightVoiceTime;
        private RelativeLayout leftVoiceBubble;
        private TextView leftVoiceTime;

        private ChatViewHolder(View view) {
            super(view);
            leftBubble = view.findViewById(R.id.rl_l);
            leftText = view.findViewById(R.id.tv_content_l);
            leftProgress = view.findViewById(R.id.pb_status_l);
            leftStatus = view.findViewById(R.id.img_status_l);
            rightBubble = view.findViewById(R.id.rl_r);
            rightText = view.findViewById(R.id.tv_content_r);
            rightProgress = view.findViewById(R.id.pb_status_r);
            rightStatus = view.findViewById(R.id.img_status_r);
            rightVoiceBubble = view.findViewById(R.id.voice_content_r);
            rightVoiceTime =  view.findViewById(R.id.voice_time_text_r);
            leftVoiceBubble =  view.findViewById(R.id.voice_content_l);
            leftVoiceTime =  view.findViewById(R.id.voice_time_text_l);
        }
    }

    /**
     * Implemented by the host screen and stored in listener. Each callback is skipped while
     * listener is null.
     */
    public interface OnChatClickListener {

        /**
         * 消息被点击事件监听器
         *
         * @param chat 被点击的消息实体对象
         * @param view 消息被点击的时候点击的项视图
         */
        void onMessageClick(ZLChatEntity chat, View view);

        /**
         * 消息重发监听器
         *
         * @param chat 重新发送的消息实体对象
         */
        void onResend(ZLChatEntity chat);

        /**
         * 点击问题
         *
         * @param question 提纯之后的问题
         */
        void onQuestionClick(String question);
    }
}
