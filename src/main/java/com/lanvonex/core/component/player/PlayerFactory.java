/*
 * Dagger factory for PlayerControlStreamInfoFactory with no dependencies: create returns one
 * shared factory built by the holder class, while get and newPlayerInstance each construct a new
 * instance.
 */
package com.lanvonex.core.component.player;

import dagger.internal.Factory;

public final class PlayerFactory implements Factory<PlayerControlStreamInfoFactory> {
    @Override
    public PlayerControlStreamInfoFactory get() {
        return newPlayerInstance();
    }

    public static PlayerFactory create() {
        return InstanceHolder.getInstance();
    }

    public static PlayerControlStreamInfoFactory newPlayerInstance() {
        return new PlayerControlStreamInfoFactory();
    }

    private static final class InstanceHolder {
        private static final PlayerFactory instance = new PlayerFactory();
        static PlayerFactory getInstance() {
          return instance;
        }
    }
}
