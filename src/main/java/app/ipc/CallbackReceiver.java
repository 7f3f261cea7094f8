package app.ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

/**
 * Receives result callbacks, either directly or through a binder when it has been sent across
 * processes. Subclasses override {@link #onReceiveResult} to process the callbacks.
 */
@SuppressLint("BanParcelableUsage")
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class CallbackReceiver implements Parcelable {

    // Holds one result so a Handler can deliver it later on its own thread. run() forwards the
    // stored code and bundle unchanged.
    public class PendingResult implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public PendingResult(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            onReceiveResult(this.resultCode, this.resultData);
        }
    }

    // Binder endpoint created when this receiver is parcelled. Results from another process are
    // posted to the outer handler, or run on the calling binder thread when handler is null.
    public class StubBinder extends ResultCallback.Stub {
        public StubBinder() {
        }

        public void dispatchResult(int resultCode, Bundle resultData) {
            if (CallbackReceiver.this.handler != null) {
                CallbackReceiver.this.handler.post(new PendingResult(resultCode, resultData));
            } else {
                CallbackReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    public final Handler handler;
    public final boolean isLocal;
    public ResultCallback remote;

    // Rebuilt from a parcel with isLocal false and handler null, so send() always goes through the
    // remote binder.
    public CallbackReceiver(Parcel in) {
        this.isLocal = false;
        this.remote = ResultCallback.Stub.asInterface(in.readStrongBinder());
        this.handler = null;
    }

    // A local receiver delivers in this process. Otherwise the result goes to remote, and nothing
    // happens while remote is null.
    public void send(int resultCode, Bundle resultData) {
        if (this.isLocal) {
            if (this.handler != null) {
                this.handler.post(new PendingResult(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
        } else if (this.remote != null) {
            try {
                this.remote.dispatchResult(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }

    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Locked so concurrent writes create at most one StubBinder, and every parcel carries the
        // same binder.
        synchronized (this) {
            if (this.remote == null) {
                this.remote = new StubBinder();
            }
            dest.writeStrongBinder(this.remote.asBinder());
        }
    }

    public static final Creator<CallbackReceiver> CREATOR = new Creator() {
        public CallbackReceiver createFromParcel(Parcel in) {
            return new CallbackReceiver(in);
        }

        public CallbackReceiver[] newArray(int size) {
            return new CallbackReceiver[size];
        }
    };
}
