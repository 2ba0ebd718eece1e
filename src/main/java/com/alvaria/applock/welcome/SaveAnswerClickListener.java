/*
 * Done button of the answer page: an empty answer shows a reminder toast and keeps setup open.
 * Otherwise it stores the text as SAVED_SECURITY_ANS, sets IS_CONFIGURATION_DONE, and finishes
 * ConfigureActivity through its static activity field.
 */
package com.alvaria.applock.welcome;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alvaria.applock.MainActivity;

class SaveAnswerClickListener implements View.OnClickListener {
    private final AnswerFragment fragment;
    private final EditText answerField;

    SaveAnswerClickListener(AnswerFragment fragment, EditText answerField) {
        this.fragment = fragment;
        this.answerField = answerField;
    }

    @Override
    public void onClick(View view) {
        // Only an exactly empty string is refused; an answer made only of spaces is saved as
        // typed.
        if (answerField.getText().toString().equals("")) {
            Toast.makeText(fragment.context, "Please save your answer it is helpful to recover your forgot password", Toast.LENGTH_LONG).show();
        } else {
            MainActivity.prefs.edit().putString("SAVED_SECURITY_ANS", answerField.getText().toString()).apply();
            Toast.makeText(fragment.context, "Saved successfully", Toast.LENGTH_LONG).show();

            // Written only after the answer has been stored, so on this path the done flag always
            // comes with a saved answer.
            MainActivity.prefs.edit().putBoolean("IS_CONFIGURATION_DONE", true).apply();
            ConfigureActivity.activity.finish();
        }
    }
}
