/*
 * Dagger factory creating a new ProgramAdapter on each call, with no fields injected yet.
 */
package app.ui.adapter;

import dagger.internal.Factory;

public final class ProgramAdapterFactory implements Factory<ProgramAdapter> {
  @Override
  public ProgramAdapter get() {
    return new ProgramAdapter();
  }

  public static ProgramAdapter newInstance() {
    return new ProgramAdapter();
  }
}
