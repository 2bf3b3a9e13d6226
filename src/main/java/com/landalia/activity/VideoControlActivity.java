/*
 * Shows a device's video settings (format, volume and image reverse) for the Contact from the
 * launching intent. onCreate binds the views, registers a receiver for video-related actions, puts
 * all three settings into a loading state and requests the device's settings once. The public show
 * methods end those loading states. User changes go out on a CommandThread for format and volume,
 * or straight through P2PCore for image reverse.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.landalia.thread.CommandThread;
import com.p2p.core.P2PCore;

public class VideoControlActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;

    Context context;
    Contact contact;
    RelativeLayout videoFormatLayout;
    RelativeLayout volumeLayout;
    RelativeLayout volumeSeekLayout;
    RelativeLayout imageReverseLayout2;
    LinearLayout videoFormatRadioGroup;
    ProgressBar videoFormatProgress;
    ProgressBar volumeProgress;
    RadioButton radioOne;
    RadioButton radioTwo;
    SeekBar volumeSeekBar;

    RelativeLayout imageReverseLayout;
    ImageView imageReverseIcon;

    ProgressBar imageReverseProgress;
    int videoFormat;

    /**
     * Runs VideoFormatRunnable on a new CommandThread, keeping the command off the UI thread. The
     * click handler stores the value in videoFormat before calling this.
     */
    public final void setVideoFormat(int videoformat) {
        new CommandThread(new VideoFormatRunnable(this, videoformat)).start();
    }

    int volume;

    /**
     * Runs VolumeRunnable with the given level on a new CommandThread. Unlike the format path, it
     * does not store the level in volume.
     */
    public final void setVolume(int level) {
        new CommandThread(new VolumeRunnable(this, level)).start();
    }

    /**
     * Starts true. The click handler sends the opposite, 0 while this is true and 1 otherwise, and
     * does not flip it.
     */
    boolean imageReverseEnabled = true;//是否开启图像镜像

    /**
     * Loading state for the image-reverse row: the spinner is shown and the icon hidden.
     * showImageReverseIcon is its inverse.
     */
    private void showImageReverseProgress() {
        imageReverseProgress.setVisibility(View.VISIBLE);
        imageReverseIcon.setVisibility(View.GONE);
    }

    @Override
    public final int getPageId() {
        return 65;
    }

    public final void showImageReverseIcon() {
        imageReverseProgress.setVisibility(View.GONE);
        imageReverseIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the format loading state that onCreate sets, bringing back the radio group and its
     * label. The radio buttons disabled on click are not re-enabled here.
     */
    public final void showVideoFormatIcon() {
        videoFormatProgress.setVisibility(View.GONE);
        videoFormatRadioGroup.setVisibility(View.VISIBLE);
        videoFormatLabel.setVisibility(View.VISIBLE);
    }

    private TextView videoFormatLabel;
    private TextView volumeLabel;

    /**
     * Ends the volume loading state and re-enables the seek bar that onCreate disables.
     */
    public final void showVolumeIcon() {
        volumeSeekLayout.setVisibility(View.VISIBLE);
        volumeProgress.setVisibility(View.GONE);
        volumeSeekBar.setEnabled(true);
        volumeLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // Both radio buttons are disabled while a format change is in flight. The first button
            // sends format 1 and the second sends 0.
            case R.id.radio_one:
                videoFormatProgress.setVisibility(View.VISIBLE);
                radioOne.setEnabled(false);
                radioTwo.setEnabled(false);
                videoFormat = 1;
                setVideoFormat(1);
                break;
            case R.id.radio_two:
                videoFormatProgress.setVisibility(View.VISIBLE);
                radioOne.setEnabled(false);
                radioTwo.setEnabled(false);
                videoFormat = 0;
                setVideoFormat(0);
                break;
            case R.id.change_image_reverse:
                showImageReverseProgress();
                if (!imageReverseEnabled) {
                    P2PCore.getInstance().setImageReverse(contact.contactId, contact.contactPassword, 1);
                } else {
                    P2PCore.getInstance().setImageReverse(contact.contactId, contact.contactPassword, 0);
                }
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver receiver = new VideoControlReceiver(this);
    /**
     * Guards onDestroy so that unregisterReceiver is called only after the receiver has been
     * registered.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_video_control);
        context = this;
        contact = (Contact) getIntent().getSerializableExtra("contact");

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        videoFormatLayout = findViewById(R.id.change_video_format);
        videoFormatRadioGroup = (LinearLayout) this.findViewById(R.id.video_format_radio);
        videoFormatProgress = (ProgressBar) this.findViewById(R.id.progressBar_video_format);
        volumeLayout = findViewById(R.id.change_volume);
        volumeSeekLayout = findViewById(R.id.video_voleme_seek);
        volumeProgress = (ProgressBar) this.findViewById(R.id.progressBar_volume);
        volumeSeekBar = (SeekBar) this.findViewById(R.id.seek_volume);

        radioOne = (RadioButton) this.findViewById(R.id.radio_one);
        radioTwo = (RadioButton) this.findViewById(R.id.radio_two);
        videoFormatLabel = (TextView) this.findViewById(R.id.isuse);
        volumeLabel = (TextView) this.findViewById(R.id.isuse1);

        imageReverseLayout = findViewById(R.id.change_image_reverse);
        imageReverseIcon = findViewById(R.id.image_reverse_img);
        imageReverseProgress = findViewById(R.id.progressBar_image_reverse);
        // Looks up the same view id as imageReverseLayout, so both fields refer to one view.
        imageReverseLayout2 = findViewById(R.id.change_image_reverse);
        radioOne.setOnClickListener(this);
        radioTwo.setOnClickListener(this);
        imageReverseLayout.setOnClickListener(this);

        // Seek bar events go to VolumeSeekBarListener, which is given this activity.
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.citysmart.qinyan2.ACK_RET_GET_NPC_SETTINGS");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_VIDEO_FORMAT");
        filter.addAction("com.citysmart.qinyan2.RET_SET_VIDEO_FORMAT");
        filter.addAction("com.citysmart.qinyan2.RET_GET_VIDEO_FORMAT");
        filter.addAction("com.citysmart.qinyan2.ACK_RET_SET_VIDEO_VOLUME");
        filter.addAction("com.citysmart.qinyan2.RET_SET_VIDEO_VOLUME");
        filter.addAction("com.citysmart.qinyan2.RET_GET_VIDEO_VOLUME");
        filter.addAction("com.citysmart.qinyan2.RET_GET_IMAGE_REVERSE");
        filter.addAction("com.citysmart.qinyan2.ACK_VRET_SET_IMAGEREVERSE");
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it. Older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receiverRegistered = true;

        // All three settings enter their loading state after the receiver is registered and before
        // the single getNpcSettings call.
        videoFormatProgress.setVisibility(View.VISIBLE);
        videoFormatRadioGroup.setVisibility(View.GONE);
        videoFormatLabel.setVisibility(View.GONE);
        volumeProgress.setVisibility(View.VISIBLE);
        volumeSeekBar.setEnabled(false);
        showImageReverseProgress();
        P2PCore.getInstance().getNpcSettings(contact.contactId, contact.contactPassword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }
}
