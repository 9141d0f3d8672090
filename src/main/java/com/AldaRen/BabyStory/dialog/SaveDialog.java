package com.AldaRen.BabyStory.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.AldaRen.BabyStory.R;

/**
 * Asks how a photo is saved: fast or HD, with a "don't ask again" box. A tap on either mode
 * reports the box first, then the mode, and closes the dialog.
 */
public class SaveDialog extends Dialog implements View.OnClickListener {

    private CheckBox cbDontAskAgain;
    private SaveOnclickListener saveOnclickListener;

    public SaveDialog(Activity activity) {
        super(activity);
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_save_dialog);
        cbDontAskAgain = findViewById(R.id.cb_save_dialog_dont_ask);
        findViewById(R.id.btn_save_dialog_fast).setOnClickListener(this);
        findViewById(R.id.btn_save_dialog_hd).setOnClickListener(this);
    }

    public void setSaveOnclickListener(SaveOnclickListener saveOnclickListener) {
        this.saveOnclickListener = saveOnclickListener;
    }

    public void hideButtonDontAskAgain(boolean hide) {
        // GONE rather than INVISIBLE, so the hidden box takes no space.
        cbDontAskAgain.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so the listener's work runs after it is gone.
        dismiss();
        // A listener must be set before any tap. With none, this line throws NullPointerException.
        saveOnclickListener.saveDontGain(cbDontAskAgain.isChecked());
        if (v.getId() == R.id.btn_save_dialog_fast) {
            saveOnclickListener.onClickSaveFast();
        } else {
            saveOnclickListener.onClickSaveHd();
        }
    }

    public interface SaveOnclickListener {
        void onClickSaveFast();

        void onClickSaveHd();

        void saveDontGain(boolean isChecked);
    }
}
