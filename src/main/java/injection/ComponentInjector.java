/*
 * Writes dependencies into three fields of a HiddenControlState, one static method per field, each
 * a plain assignment with no checks.
 */
package injection;

import com.lanvonex.android.coremodule.util.DensityConverter;

public final class ComponentInjector {

    public static void injectUtils(HiddenControlState presenter, DensityConverter utils) {
        presenter.densityConverter = utils;
    }

    public static void injectPresenter(HiddenControlState view, ViewFactory presenter) {
        view.viewFactory = presenter;
    }

    public static void injectHolder(HiddenControlState presenter, AppModule holder) {
        presenter.appModule = holder;
    }
}
