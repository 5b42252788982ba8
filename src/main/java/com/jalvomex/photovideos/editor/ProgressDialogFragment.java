/*
 * Modal "please wait" dialog. onCreateDialog removes the title and window background, turns off
 * cancel and outside-touch dismissal, and sets DialogKeyListener, which swallows the Back and
 * Search keys. onCreateView supplies the layout with the message text and the loading indicator.
 */
package com.jalvomex.photovideos.editor;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.custom.indicators.AVLoadingIndicatorView;

public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = "Z";

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment progressdialogfragment = new ProgressDialogFragment();
        progressdialogfragment.setArguments(new Bundle());
        return progressdialogfragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        // Window features must be requested before the dialog gets content, which DialogFragment
        // sets after this method returns.
        Dialog dialog = super.onCreateDialog(bundle);
        // 1 = Window.FEATURE_NO_TITLE
        dialog.getWindow().requestFeature(1);
        // Color 0 is fully transparent, so only the inflated layout shows, without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogKeyListener(this));
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // It is inflated with a null parent, so the root's XML layout params are not applied; the
        // dialog window decides the size.
        View view = layoutinflater.inflate(R.layout.fragment_progress_dialog, null, false);
        ((TextView) view.findViewById(R.id.crop_tv)).setText(R.string.please_wait);
        AVLoadingIndicatorView progress = (AVLoadingIndicatorView) view.findViewById(R.id.crop_loading);
        return view;
    }
}
