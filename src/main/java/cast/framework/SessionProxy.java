/*
 * Remote-callable control surface for one session: lifecycle notifications that carry optional
 * Bundle extras, a mute switch, the start time, and the session wrapped for transport.
 */
package cast.framework;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface SessionProxy extends IInterface {
    void setMuted(boolean muted) throws RemoteException;

    void onSessionStarted(@Nullable Bundle startExtras) throws RemoteException;

    void onSessionResumed(@Nullable Bundle resumeExtras) throws RemoteException;

    void onSessionStarting(@Nullable Bundle startingExtras) throws RemoteException;

    void onSessionEnding(@Nullable Bundle endingExtras) throws RemoteException;

    void onSessionEnded(@Nullable Bundle endExtras) throws RemoteException;

    /**
     * Returned as a long; SessionProxyStub writes it to the reply after the no-exception header.
     */
    long getStartTime() throws RemoteException;

    /**
     * Returns the session wrapped as an IObjectWrapper so it can cross the binder boundary.
     */
    com.google.android.gms.dynamic.IObjectWrapper getWrappedSession() throws RemoteException;
}
