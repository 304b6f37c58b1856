/*
 * Builds a styled dialog whose content view is a parent layout with title and content containers,
 * filled in by a chainable Builder. default1() inflates a header layout and a body layout once and
 * adds them to those containers. The title, message and button setters write into those bindings
 * and do nothing if default1() has not run first. create() makes the dialog once, gives it the
 * parent layout as its content and returns the same instance on later calls. The working order is
 * default1(), then the setters, then create() and show().
 */
package com.mitenia.sesame.composition.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.mitenia.sesame.composition.R;
import com.mitenia.sesame.composition.databinding.DialogDefault1ContentBinding;
import com.mitenia.sesame.composition.databinding.DialogDefault1HeadBinding;
import com.mitenia.sesame.composition.databinding.DialogParentViewBinding;

/**
 * @Description 自定义样式的dialog
 */
public class Dialog extends android.app.Dialog {

    private Builder builder;

    /**
     * Applies the custom_dialog2 style; the content view is set later by Builder.create().
     */
    private Dialog(@NonNull Context context, Builder builder) {
        super(context, R.style.custom_dialog2);
    }

    public static class Builder {
        private DialogParentViewBinding dataBinding;
        private DialogDefault1HeadBinding default1HeadBinding;
        private DialogDefault1ContentBinding dialogDefault1ContentBinding;

        private Dialog dialog;

        private LayoutInflater inflater;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // The parent layout is inflated up front so that default1() has title and content
            // containers to add its children to.
            dataBinding = DialogParentViewBinding.inflate(inflater);
        }

        public Builder default1() {
            // This guard stops a repeated default1() call from inflating the header and body again
            // and adding them a second time.
            if (default1HeadBinding == null) {
                default1HeadBinding = DialogDefault1HeadBinding.inflate(inflater);
                dialogDefault1ContentBinding = DialogDefault1ContentBinding.inflate(inflater);
                dataBinding.title.addView(default1HeadBinding.getRoot());
                dataBinding.content.addView(dialogDefault1ContentBinding.getRoot());
            }
            return this;
        }

        public Builder setDefault1Title1(String title1) {
            if (default1HeadBinding != null) {
                default1HeadBinding.title1.setText(title1);
            }
            return this;
        }

        public Builder setDefault1Title2(String title2) {
            if (default1HeadBinding != null) {
                default1HeadBinding.title2.setText(title2);
            }
            return this;
        }

        public Builder setDefault1Message(String message) {
            if (dialogDefault1ContentBinding != null) {
                dialogDefault1ContentBinding.content.setText(message);
            }
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener onClickListener) {
            if (dialogDefault1ContentBinding != null) {
                // The listener reads the dialog field only at click time, so it passes the dialog
                // built by create(), or null if the button is clicked before create(). It does not
                // dismiss the dialog by itself, and a null listener throws when the button is
                // clicked.
                dialogDefault1ContentBinding.tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener onClickListener) {
            if (dialogDefault1ContentBinding != null) {
                dialogDefault1ContentBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            return this;
        }

        public Dialog create() {
            if (dialog == null) {
                // Only the first call builds the dialog. Later calls return the same instance, and
                // setters called in between still change the views it already shows, because they
                // share the same bindings.
                dialog = new Dialog(context, this);
                dialog.setContentView(dataBinding.getRoot());
            }
            return dialog;
        }
    }
}
