package nortevia;

import com.lanvonex.core.component.recording.BannerAdType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A recording screen with a channel of its own, which can also confirm removing the channel from
 * the favourites.
 */
public interface FullCastView extends BannerAdType {
    void showConfirmDialog(String message, Function0<Unit> onConfirm);
}
