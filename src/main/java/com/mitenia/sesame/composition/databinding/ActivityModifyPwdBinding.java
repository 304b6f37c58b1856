/*
 * Collects a form's views: the EditTexts edPhoneNum, edPhonePwd and edConfirmPhonePwd, the
 * btRegister Button and an ivBack text, each found once by id.
 */
package com.mitenia.sesame.composition.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mitenia.sesame.composition.R;

public abstract class ActivityModifyPwdBinding extends ViewDataBinding {
    public final TextView ivBack;
    public final EditText edPhoneNum;
    public final EditText edPhonePwd;
    public final EditText edConfirmPhonePwd;
    public final Button btRegister;

    /**
     * The Button and EditText field types require matching widget classes at those ids, or the
     * cast on assignment throws.
     */
    protected ActivityModifyPwdBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        edPhoneNum = root.findViewById(R.id.edPhoneNum);
        edPhonePwd = root.findViewById(R.id.edPhonePwd);
        edConfirmPhonePwd = root.findViewById(R.id.edConfirmPhonePwd);
        btRegister = root.findViewById(R.id.btRegister);
    }
}
