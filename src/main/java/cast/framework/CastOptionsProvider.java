package cast.framework;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.CastOptions;

import java.util.List;

/**
 * The interface for Cast-related option providers.
 */
public interface CastOptionsProvider
{
    /**
     * Provides [CastOptions] for the given context.
     */
    @NonNull
    CastOptions getCastOptions(@NonNull Context context);

    /**
     * Provides additional session providers for the given context, or null.
     */
    @Nullable
    List<com.google.android.gms.cast.framework.SessionProvider> getAdditionalSessionProviders(@NonNull Context context);
}
