/*
 * Shows one bot's conversation and sends text and voice to it through the ZalneRa singleton.
 * onCreate reads the ZLChatViewConfig extra, fills the adapter from ChatDao and registers
 * pushReceiver, then asks for the welcome message. Every entity shown, whether sent or pushed, is
 * appended and saved through show. sendResultCallback later rewrites the stored copy with the
 * acknowledged send state. Voice is press-and-hold: a background thread streams raw PCM into
 * files/voice, and release turns it into a WAV, uploads it and sends the returned url with the
 * recording's length in seconds.
 */
package com.zalnera.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnera.R;
import com.zalnera.RobotClient;
import com.zalnera.ZLChatEntity;
import com.zalnera.ZalneRa;
import com.zalnera.chat.ChatDao;
import com.zalnera.ui.RecordAudio.PcmToWavMerger;
import com.zalnera.ui.chat.ChatAdapter;
import com.zalnera.ui.model.ZLChatViewConfig;
import com.zalnera.util.KeyboardUtil;
import com.zalnera.util.KeyboardVisibilityWatcher;
import com.zalnera.util.StatusBarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;

/**
 * 聊天界面：历史消息、欢迎语、文字和语音消息、机器人的回复
 */
public class ChatActivity extends Activity implements ChatAdapter.OnChatClickListener {
    private static final String TAG = "ChatActivity";
    // 录音格式与 PcmToWavMerger 写入的文件头一致：8000 Hz，双声道，16 位
    private static final int SAMPLE_RATE = 8000;
    /**
     * 8000 samples × 2 channels × 2 bytes = 32000 bytes per second of PCM; stopRecording divides
     * the file length by this to get seconds.
     */
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2 * 2;

    private ZLChatViewConfig config;
    private RecyclerView recyclerView;
    private ChatAdapter adapter;
    private EditText input;
    private Button sendButton;
    private Button voiceButton;
    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Volatile because the UI thread sets it and the recording thread reads it in its loop.
     * stopRecording also uses it to tell whether a recording is running.
     */
    private volatile boolean recording;
    private File pcmFile;
    private MediaPlayer player;

    /**
     * Pushes for other bots are ignored here, so they are neither shown nor saved by this screen.
     * It reads config, so it is only registered after onCreate has set config.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ZLChatEntity entity = (ZLChatEntity) intent.getSerializableExtra("data");
            if (entity != null && config.botId.equals(entity.groupId)) {
                show(entity);
            }
        }
    };

    private final ZalneRa.SendResultCallback sendResultCallback = new ZalneRa.SendResultCallback() {
        @Override
        public void onSendResult(int taskId, int resultCode) {
            // updateSendState returns the entity with this task id, or null when the adapter has
            // none. Only a match is saved again, so the stored sendState follows the
            // acknowledgement.
            ZLChatEntity entity = adapter.updateSendState(taskId, resultCode);
            if (entity != null) {
                ChatDao.getInstance().saveMessage(entity);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a ZLChatViewConfig under "bot". config is used straight away for
        // the title and bot id.
        config = (ZLChatViewConfig) getIntent().getSerializableExtra("bot");
        setContentView(R.layout.activity_chat);
        setTitle(config.title);
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);

        recyclerView = findViewById(R.id.rv_chat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter();
        adapter.context = this;
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        input = findViewById(R.id.et_input);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(v -> {
            // The input is cleared only when the SDK accepted the text. An empty string yields
            // null, as ZalneRaTest shows, and then the text stays in the box.
            if (sendText(input.getText().toString())) {
                input.setText("");
            }
        });
        voiceButton = findViewById(R.id.btn_voice);
        voiceButton.setOnTouchListener(this::onVoiceTouch);
        // Keeps the last message in view when the keyboard opens or closes.
        new KeyboardVisibilityWatcher(this).listener = this::scrollToLast;

        // History is loaded before the receiver is registered and the welcome requested, so the
        // welcome lands after the stored messages.
        adapter.setMessages(ChatDao.getInstance().queryByGroupId(config.botId));
        scrollToLast();
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter(ZalneRa.ACTION_PUSH));
        // The welcome comes back as ACTION_PUSH broadcasts through pushReceiver, not as a return
        // value.
        ZalneRa.getInstance().getWelcomeMessage(config.botId, ZalneRa.getInstance().getUserId());
    }

    @Override
    protected void onDestroy() {
        // Setting recording to false lets a running recording thread leave its loop.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        recording = false;
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击输入框和发送按钮以外的地方时收起键盘
        KeyboardUtil.dispatchTouch(this, ev, Arrays.asList(input, sendButton));
        return super.dispatchTouchEvent(ev);
    }

    /** 消息加入列表并保存 */
    private void show(ZLChatEntity entity) {
        // null is what sendText and sendVoice return when the SDK refused to send, so nothing is
        // added.
        if (entity == null) {
            return;
        }
        adapter.appendMessage(entity);
        ChatDao.getInstance().saveMessage(entity);
        scrollToLast();
    }

    private void scrollToLast() {
        // On an empty list there is no last position, since getItemCount() - 1 would be -1.
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private boolean sendText(String text) {
        ZLChatEntity entity = ZalneRa.getInstance().sendText(config.botId, text, sendResultCallback);
        show(entity);
        return entity != null;
    }

    private void sendVoice(String capacity, String url, String filePath) {
        ZLChatEntity entity = ZalneRa.getInstance().sendVoice(config.botId, capacity, url, sendResultCallback);
        if (entity != null) {
            // Setting the local path lets the sender's own voice message play from the recorded
            // file instead of the uploaded url.
            entity.filePath = filePath;
        }
        show(entity);
    }

    @Override
    public void onQuestionClick(String question) {
        sendText(question);
    }

    @Override
    public void onResend(ZLChatEntity chat) {
        // A voice message is resent with its content passed in the url position and its local file
        // kept; each resend goes through sendVoice or sendText again and is shown as a new entity.
        if (chat.msgType == ZLChatEntity.TYPE_VOICE) {
            sendVoice(chat.capacity, chat.content, chat.filePath);
        } else {
            sendText(chat.content);
        }
    }

    @Override
    public void onMessageClick(ZLChatEntity chat, View view) {
        if (chat.msgType != ZLChatEntity.TYPE_VOICE) {
            return;
        }
        // The local recording is preferred. Otherwise the stored fileUrl is turned into a playable
        // url by RobotClient.toFileUrl.
        String source = chat.filePath != null && !chat.filePath.isEmpty() ? chat.filePath : RobotClient.toFileUrl(chat.fileUrl);
        try {
            // One player is reused. reset returns it to the idle state, the only state in which
            // MediaPlayer accepts setDataSource.
            if (player == null) {
                player = new MediaPlayer();
            } else {
                player.reset();
            }
            player.setDataSource(source);
            player.setOnPreparedListener(MediaPlayer::start);
            // Preparing asynchronously keeps the UI thread free; the listener above starts
            // playback once preparation completes.
            player.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "播放失败: " + source, e);
        }
    }

    /** 按住说话：按下开始录音，松开结束并发送 */
    private boolean onVoiceTouch(View view, MotionEvent event) {
        // Returning true on ACTION_DOWN claims the gesture, which Android requires before it
        // delivers the matching UP or CANCEL to this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecording();
                return true;
            default:
                return false;
        }
    }

    private void startRecording() {
        // Without the permission it only asks and returns. The user has to press again after
        // granting, and recording stays false, so the release is ignored.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        File dir = new File(getFilesDir(), "voice");
        dir.mkdirs();
        pcmFile = new File(dir, System.currentTimeMillis() + ".pcm");
        // Captured as locals so the thread keeps writing this recording's file through this
        // AudioRecord, even after the fields change.
        AudioRecord record = audioRecord;
        File file = pcmFile;
        // Set before the thread starts; otherwise its loop could see false and end at once.
        recording = true;
        record.startRecording();
        voiceButton.setText(R.string.chat_release_to_send);
        recordThread = new Thread(() -> {
            byte[] buffer = new byte[bufferSize];
            try (OutputStream out = new FileOutputStream(file)) {
                while (recording) {
                    int read = record.read(buffer, 0, buffer.length);
                    // A negative count is an AudioRecord error code, which ends the recording
                    // loop.
                    if (read < 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                Log.e(TAG, "录音失败", e);
            }
        });
        recordThread.start();
    }

    private void stopRecording() {
        // Covers a release after a refused permission and a second UP or CANCEL for the same
        // press.
        if (!recording) {
            return;
        }
        recording = false;
        voiceButton.setText(R.string.chat_hold_to_talk);
        try {
            // Joining before stop and release makes sure the thread has finished reading and
            // closed the file. Only then are its length and contents complete for the merge.
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        String wavPath = pcmFile.getAbsolutePath().replace(".pcm", ".wav");
        // If the WAV cannot be written, nothing is uploaded or sent.
        if (!PcmToWavMerger.merge(Collections.singletonList(pcmFile.getAbsolutePath()), wavPath)) {
            return;
        }
        // Rounds to whole seconds with a minimum of one. 96000 bytes / 32000 = 3.0 → "3", and
        // 10000 bytes / 32000 = 0.31 rounds to 0 → "1".
        String seconds = String.valueOf(Math.max(1, Math.round(pcmFile.length() / (float) BYTES_PER_SECOND)));
        // On success the response's "url" becomes the voice message's url, and the local WAV path
        // is kept for playback. An upload error or a response without "url" is shown as a toast.
        ZalneRa.getInstance().upload(wavPath, (file, error) -> {
            if (error != null) {
                Toast.makeText(this, error.getMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                sendVoice(seconds, file.getString("url"), wavPath);
            } catch (JSONException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
