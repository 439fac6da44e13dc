package activities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;

/**
 * An activity that starts action modes for its fragments, as AppCompatActivity does.
 */
public interface ActionModeHostActivity {

    @Nullable
    ActionMode startSupportActionMode(@NonNull ActionMode.Callback callback);
}
