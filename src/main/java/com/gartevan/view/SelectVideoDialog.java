/*
 * A confirm dialog with a message, a cancel button and a download button. Callers set its texts
 * through chained setters before showing it. onCreate inflates the layout, finds the views, writes
 * the stored texts and binds clicks that forward to the optional DownloadDialogListener. Methods
 * that touch views directly need onCreate to have run first, which Dialog does on the first show.
 */
package com.gartevan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartevan.R;

public class SelectVideoDialog extends Dialog {

    /**
     * May be null; each click handler checks it before calling.
     */
    public DownloadDialogListener listener;
    private Button cancelButton,downloadButton;
    private TextView messageText;
    private View dialogView;
    private LinearLayout dialogLayout;
    private String message,downloadText,cancelText;

    public SelectVideoDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * initViews reassigns downloadButton in onCreate, so a button passed to setDownloadButton
     * before the first show is replaced.
     */
    public Button getDownloadButton() {
        return downloadButton;
    }

    public void setDownloadButton(Button downloadButton) {
        this.downloadButton = downloadButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_video_dialog_layout);
        // Touches outside the dialog do not dismiss it.
        this.setCanceledOnTouchOutside(false);
        // Views must be looked up before updateTexts and bindClickListeners use them.
        initViews();
        updateTexts();
        bindClickListeners();
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.cancelBnClick();
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onDownloadClick();
                }
            }
        });
    }

    private void updateTexts() {
        messageText.setText(message);
        // A null cancel text keeps the label from the layout, but a null download text clears the
        // download label.
        if (cancelText != null) cancelButton.setText(cancelText);
        downloadButton.setText(downloadText);
    }

    /**
     * Reapplies the message, cancel and download texts on every show, so setter changes made
     * while hidden appear on the next display.
     */
    @Override
    public void show() {
        super.show();
        updateTexts();
    }
    private void initViews() {
        cancelButton=findViewById(R.id.dialog_cancel);
        downloadButton=findViewById(R.id.dialog_download);
        messageText=findViewById(R.id.dialog_message);
        dialogView=findViewById(R.id.dialog_view);
        dialogLayout=findViewById(R.id.dialog_ll);

    }

    /**
     * Returns this so the setters can be chained.
     */
    public SelectVideoDialog setDownloadDialogListener(DownloadDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only stores the text; it reaches the screen at the next show through updateTexts.
     */
    public SelectVideoDialog setMessage(String message) {
        this.message = message;
        return this;
    }
    public String getDownloadText() {
        return downloadText;
    }

    public SelectVideoDialog setDownloadText(String downloadText) {
        this.downloadText = downloadText;
        return this;
    }

    public String getCancelText() {
        return cancelText;
    }
    /**
     * cancelButton is null until onCreate, so this call needs the dialog to have been created.
     */
    public void setCancelVisible(boolean canClick){
        if (canClick)
            cancelButton.setVisibility(View.VISIBLE);
        else
            cancelButton.setVisibility(View.GONE);
    }
    public SelectVideoDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Both views become GONE, and nothing in this class makes them visible again.
     */
    public void hideViews() {
        dialogView.setVisibility(View.GONE);
        dialogLayout.setVisibility(View.GONE);
    }

    /**
     * One callback per button, called from that button's click listener.
     */
    public interface DownloadDialogListener{

        void cancelBnClick();
        void onDownloadClick();

    }
}
