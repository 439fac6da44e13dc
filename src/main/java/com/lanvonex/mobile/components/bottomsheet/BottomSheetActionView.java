/*
 * Inflates a two-text binding into this layout and fills it from one recording action: the
 * action's icon goes into the title text and its label into the subtitle, and colors mark
 * destructive or disabled actions.
 */
package com.lanvonex.mobile.components.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.binding.TwoTextBinding;
import app.config.ColorIds;

import com.lanvonex.core.component.recording.RecordingItemState;

public class BottomSheetActionView extends LinearLayout {

    TwoTextBinding binding;


    public BottomSheetActionView(Context context) {
        super(context);
        inflateBinding(context);
    }

    private void inflateBinding(Context context) {
        binding = TwoTextBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setBottomSheetActionItem(RecordingItemState.RecordingAction action) {
        binding.titleText.setText(action.getIcon());
        binding.subtitleText.setText(action.getText());
        if(action.isDestructive())
            binding.subtitleText.setTextColor(ContextCompat.getColor(getContext(), ColorIds.destructive_text));
        // This check runs after the destructive color is applied. A disabled action therefore
        // shows the disabled color on both texts, even if it is also destructive.
        if(action.isDisabled()) {
            int disabledColor = ContextCompat.getColor(getContext(), ColorIds.disabled_text);
            binding.subtitleText.setTextColor(disabledColor);
            binding.titleText.setTextColor(disabledColor);
        }
    }
}
