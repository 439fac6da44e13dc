/*
 * Field setter that writes the given presenter into the fragment's bottomSheetPresenter field.
 */
package app.recording;

import bottomsheet.BottomSheetPresenter;

public final class RecordingSheetInjector {
  public static void injectPresenter(RecordingBottomSheetFragment $this,
      BottomSheetPresenter presenter) {
    $this.bottomSheetPresenter = presenter;
  }
}
