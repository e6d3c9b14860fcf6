/*
 * Bottom-sheet chooser with two labelled options and a cancel button that reports the choice
 * through an OnItemClick callback. newInstance stores both labels in the fragment arguments, and
 * onCreateView reads them back, so the labels survive when the framework recreates the fragment.
 * The callback is a plain field that is not restored on recreation, so each tap checks it for null
 * first.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eldero.hnzwfw.android.activity.R;

public class SelectPhotoCardDialog extends BottomSheetDialogFragment {

    private static final String KEY_TEXT_1 = "key_text_1";
    private static final String KEY_TEXT_2 = "key_text_2";
    private OnItemClick onItemClick;

    /**
     * Instances must be created here, because onCreateView dereferences getArguments() without a
     * null check.
     */
    public static SelectPhotoCardDialog newInstance(String text1, String text2) {
        Bundle args = new Bundle();
        SelectPhotoCardDialog fragment = new SelectPhotoCardDialog();
        args.putString(KEY_TEXT_1, text1);
        args.putString(KEY_TEXT_2, text2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String text1 = getArguments().getString(KEY_TEXT_1);
        String text2 = getArguments().getString(KEY_TEXT_2);
        View view = inflater.inflate(R.layout.dialog_my_pictypeselect, container, false);
        TextView camera = view.findViewById(R.id.camera);
        TextView album = view.findViewById(R.id.album);
        TextView cancel = view.findViewById(R.id.btn_cancel);

        camera.setText(text1);
        album.setText(text2);

        // Choosing an option does not dismiss the sheet; closing it is left to the callback.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.takePhone();
                }
            }
        });

        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.selectedPic();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses before notifying, so onCancel runs after the sheet has begun
                // closing.
                SelectPhotoCardDialog.this.dismiss();
                if (onItemClick != null) {
                    onItemClick.onCancel();
                }
            }
        });


        return view;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * takePhone fires for the camera view, selectedPic for the album view, and onCancel for the
     * cancel button.
     */
    public interface OnItemClick {

        void takePhone();

        void selectedPic();

        void onCancel();

    }
}
